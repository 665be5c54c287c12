/*
 * Stores a QQ open id, expiry and access token in the private "TencentQQPreference" store through
 * one lazily created instance. Key names repeat those of the other login stores, but the separate
 * preference file keeps each set apart.
 */
package com.gm.lib.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.gm.b.context.AppContext;

public class TencentQQPrefs {

	static TencentQQPrefs instance = null;

	Context context;
	SharedPreferences preferences;

    private String openIdKey;
    private String expiresInKey;
    private String accessTokenKey;

    private TencentQQPrefs(Context context) {

    	this.openIdKey = "KEY_OPENID";
        this.expiresInKey = "KEY_EXPIRES_IN";
        this.accessTokenKey = "KEY_ACCESS_TOKEN";

    	this.context = context;
        this.preferences =
        		context.getSharedPreferences("TencentQQPreference", android.content.Context.MODE_PRIVATE);
    }

    /**
     * The instance is built on first call from the application context and reused after that.
     */
    public static TencentQQPrefs getInstance() {
        if (instance == null) {
            instance = new TencentQQPrefs(AppContext.getContext());
        }
        return (instance);
    }

    public void setOpenId(String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(openIdKey, value);
        editor.commit();
    }

    /**
     * The Long is unboxed by putLong, so a null value throws instead of clearing the key.
     */
    public void setExpiresIn(Long value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(expiresInKey, value);
        editor.commit();
    }

    /**
     * commit writes at once, so the token is persisted before this returns.
     */
    public void setAccessToken(String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(accessTokenKey, value);
        editor.commit();
    }
}
