/*
 * Reads and writes app settings in the private setting_preference SharedPreferences file through
 * one shared instance built from AppContext. Each setter opens an editor and commits at once. Each
 * boolean getter defaults to true, so a fresh install reports first launch, reminders on and the
 * introduction shown.
 */
package com.sytalio.lib.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.gm.b.context.AppContext;

public class SettingPreference {
    private static final String fileName = "setting_preference";
    private static SettingPreference mCartPreference;
    Context mContext;
    SharedPreferences mSharedPreferences;

    private String KEY_Everyday_Remind = "KEY_Everyday_Remind";
    private String KEY_Is_First_Launch = "KEY_Is_first_launch";  // 是否为第一次启动应用
    private String KEY_SHOW_APP_INTRODUCE = "KEY_SHOW_APP_INTRODUCE200";
    private String KEY_BASE_URL = "KEY_BASE_URL";

    private SettingPreference(Context context) {
        mContext = context;
        mSharedPreferences = context.getSharedPreferences(
                fileName, Context.MODE_PRIVATE);
    }

    /**
     * The instance is created on the first call without a lock and is then held in a static field
     * for the life of the process.
     */
    public static SettingPreference getInstance() {
        if (mCartPreference == null) {
            mCartPreference = new SettingPreference(AppContext.getContext());
        }
        return mCartPreference;
    }

    // 设置每日提醒
    public void setEverydayRemind(boolean value) {

        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putBoolean(KEY_Everyday_Remind, value);
        // commit writes synchronously on the calling thread; its success result is dropped here.
        e.commit();
    }

    public boolean getEverydayRemind() {
        return mSharedPreferences.getBoolean(KEY_Everyday_Remind, true);
    }

    // 是否为第一次启动应用
    public void setFirstLaunch(boolean value) {

        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putBoolean(KEY_Is_First_Launch, value);
        e.commit();
    }

    public boolean isFirstLaunch() {
        return mSharedPreferences.getBoolean(KEY_Is_First_Launch, true);
    }

    // 是否显示新版功能介绍View
    public void setShowAppIntroduce(boolean value) {

        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putBoolean(KEY_SHOW_APP_INTRODUCE, value);
        e.commit();
    }

    public boolean isShowAppIntroduce() {
        return mSharedPreferences.getBoolean(KEY_SHOW_APP_INTRODUCE, true);
    }

    // 清除所有数据
    public void clearSharedPrefs(Context context) {

        // Removes every key in this file, including the base URL, so getBaseUrl returns its
        // default afterwards.
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.clear();
        e.commit();
    }

    /**
     * 设置Url
     */
    public void setBaseUrl(String url) {

        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putString(KEY_BASE_URL, url);
        e.commit();
    }

    /**
     * 获取Url
     */
    public String getBaseUrl() {
        String defValue = "http://act.app.example/v2";
        String baseUrl = mSharedPreferences.getString(KEY_BASE_URL, defValue);
        // Falls back to the built-in default both when the key is absent and when an empty string
        // was stored, for example after setBaseUrl("").
        if (baseUrl == null || baseUrl.length() < 1) {
            baseUrl = defValue;
        }
        return baseUrl;
    }
}
