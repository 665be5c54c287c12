/*
 * Reads and writes typed values in one private SharedPreferences file named "gm", through a lazily
 * created singleton. Each put commits at once, and the getters fall back to false, an empty string
 * or 0 unless a default is passed.
 */
package com.gm.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.gm.b.context.AppContext;

/**
 * 简单的存取配置信息的工具类
 */
public class PrefsUtils {

    private static PrefsUtils instance;

    public static PrefsUtils getInstance() {
        // Built from AppContext's context, which must be available on the first call.
        if (instance == null) instance = new PrefsUtils(AppContext.getContext());
        return instance;
    }

    private SharedPreferences prefs;

    private PrefsUtils(Context context) {
        prefs = context.getSharedPreferences("gm", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * commit() writes synchronously, and its success flag is dropped.
     */
    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public void putString(String key, String value) {
        putString2(key, value);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public String getString(String key, String defaultString) {
        return prefs.getString(key, defaultString);
    }

    /**
     * A null Integer fails when it is unboxed for putInt.
     */
    public void putInt2(String key, Integer value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void put(String key, String value) {
        putString2(key, value);
    }

    public void put(String key, int value) {
        putInt2(key, value);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }


    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }
}
