/*
 * Stores a WeChat open id, expiry and access token in the private "WeChatPreference" store through
 * one lazily created instance. It reuses the same key names as the other login stores, but its own
 * preference file keeps the values apart.
 */
package com.gm.lib.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.gm.b.context.AppContext;

public class WeChatPrefs {

	static WeChatPrefs instance = null;

	Context context;
	SharedPreferences preferences;

    private String openIdKey;
    private String expiresInKey;
    private String accessTokenKey;

    private WeChatPrefs(Context context) {

    	this.openIdKey = "KEY_OPENID";
        this.expiresInKey = "KEY_EXPIRES_IN";
        this.accessTokenKey = "KEY_ACCESS_TOKEN";

    	this.context = context;
        this.preferences =
        		context.getSharedPreferences("WeChatPreference", android.content.Context.MODE_PRIVATE);
    }

    /**
     * The instance is built on first call from the application context and then reused.
     */
    public static WeChatPrefs getInstance() {
        if (instance == null) {
            instance = new WeChatPrefs(AppContext.getContext());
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
