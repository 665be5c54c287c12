/*
 * Keeps app-wide settings (introduction flag and base URL) in the private "setting_preference"
 * store, reached through one lazily built instance. Each setter commits at once, so a later getter
 * on the same instance sees the new value.
 */
package com.gm.lib.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.gm.b.context.AppContext;
import com.gm.b.util.Logger;
import com.gm.b.util.StringUtil;

public class AppSettings {

	private static AppSettings instance = null;

	Context context;
	SharedPreferences preferences;

	private String remindKey;
	private String firstLaunchKey;
	private String introduceKey;
	private String baseUrlKey;

	private AppSettings(Context context) {
		remindKey = "KEY_Everyday_Remind";
		firstLaunchKey = "KEY_Is_first_launch";
		introduceKey = "KEY_SHOW_APP_INTRODUCE";
		baseUrlKey = "KEY_BASE_URL";

		this.context = context;
		this.preferences = context.getSharedPreferences("setting_preference",
				android.content.Context.MODE_PRIVATE);
	}

	/**
	 * The instance is built on first call from the application context and then reused.
	 */
	public static AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings(AppContext.getContext());
		}
		return instance;
	}

	public void setShowIntroduce(boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(introduceKey, value);
		editor.commit();
	}

	public boolean isShowIntroduce() {
		// Defaults to true, so the introduction shows until setShowIntroduce(false) is stored
		// under the current key.
		return preferences.getBoolean(introduceKey, true);
	}

	public void setBaseUrl(String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(baseUrlKey, value);
		editor.commit();
	}

	public String getBaseUrl() {
		String url = preferences.getString(baseUrlKey, "");

		// A blank stored value is logged and returned as "", so callers get "" rather than
		// whitespace.
		if (StringUtil.isBlank(url)) {
			Logger.d("getBaseUrl is null");
			url = "";
		}

		return url;
	}

	/**
	 * Appending changes the key that both introduction methods use, so a version with no stored
	 * flag reads the default true again. Call this before those methods; each call appends once
	 * more.
	 */
	public void appendIntroduceKey(String appVersion) {
		introduceKey += appVersion;
	}
}
