/*
 * Holds shared request settings: setBaseUrl stores the URL through AppSettings, and getParams
 * returns the shared map that GMRequestParams copies into every envelope, or null.
 */
package com.gm.lib.request;

import android.support.v4.util.ArrayMap;

import com.gm.lib.prefs.AppSettings;

public class GlobalConfig {
    private static String baseUrl = AppSettings.getInstance().getBaseUrl();
    private static ArrayMap<String, Object> params;

    public static void setBaseUrl(String basUrl) {
        AppSettings.getInstance().setBaseUrl(basUrl);
        baseUrl = AppSettings.getInstance().getBaseUrl();
    }

    public static ArrayMap<String, Object> getParams() {
        return params;
    }
}
