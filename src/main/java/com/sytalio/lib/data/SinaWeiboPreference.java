/*
 * Stores the Sina Weibo login state (openid, access token and expiry) in its own private
 * SharedPreferences file through one lazily created instance. isLogin derives login from all three
 * stored values, and clearSharedPrefs wipes them at once.
 */
package com.sytalio.lib.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.gm.b.context.AppContext;

public class SinaWeiboPreference {

    /**
     * A separate file name keeps these values apart from TencentQQPreference, which uses identical
     * key strings.
     */
    private static final String fileName = "SinaWeiboPreference";
    static SinaWeiboPreference mUserPreference;
    Context mContext;
    SharedPreferences mSharedPreferences;
    private String KEY_OPENID = "KEY_OPENID";
    private String KEY_EXPIRES_IN = "KEY_EXPIRES_IN";
    private String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";

    private SinaWeiboPreference(Context context) {
        mContext = context;
        mSharedPreferences = context.getSharedPreferences(
                fileName, Context.MODE_PRIVATE);
    }

    /**
     * Built on the first call from AppContext, with no lock.
     */
    public static SinaWeiboPreference getInstance() {
        if (mUserPreference == null) {
            mUserPreference = new SinaWeiboPreference(AppContext.getContext());
        }
        return mUserPreference;
    }

    //  判断是否登录成功
    public boolean isLogin() {
        // True only when openid and token are non-empty and the expiry is positive; the defaults
        // are "" and 0, so an empty store reads as logged out. The expiry is not compared with the
        // current time.
        if (getOpenId().length() > 0 && getToken().length() > 0 && getExpiresIn() > 0) {
            return true;
        }
        return false;
    }

    ///////////  openId  /////////////

    public String getOpenId() {
        return mSharedPreferences.getString(KEY_OPENID, "");
    }

    public void addOpenId(String userUid) {
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putString(KEY_OPENID, userUid);
        e.commit();
    }

    public void removeOpenId() {
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.remove(KEY_OPENID);
        e.commit();
    }

    public Long getExpiresIn() {
        return mSharedPreferences.getLong(KEY_EXPIRES_IN, 0);
    }

    /**
     * expiresIn must be non-null: it is unboxed to a long for putLong, and unboxing null throws
     * NullPointerException.
     */
    public void addExpiresIn(Long expiresIn) {
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putLong(KEY_EXPIRES_IN, expiresIn);
        e.commit();
    }

    public void removeExpiresIn() {
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.remove(KEY_EXPIRES_IN);
        e.commit();
    }

    /////////////   KEY_ACCESS_TOKEN   /////////////

    public void addToken(String code) {
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putString(KEY_ACCESS_TOKEN, code);
        e.commit();
    }

    public void removeToken() {
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.remove(KEY_ACCESS_TOKEN);
        e.commit();
    }

    public String getToken() {
        return mSharedPreferences.getString(KEY_ACCESS_TOKEN, "");
    }

    /* 退出登录，清除用户信息 */
    public void clearSharedPrefs() {
        // Removing every key resets all three values to their defaults, so isLogin turns false.
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.clear();
        e.commit();
    }
}
