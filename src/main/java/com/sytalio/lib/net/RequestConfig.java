/*
 * Static server addresses: official and test roots built with the API version, the default
 * pointing at the official one, and BaseUrl read from stored settings at class load.
 */
package com.sytalio.lib.net;

import com.sytalio.lib.data.SettingPreference;

public class RequestConfig {
    /**
     * Addresses are built once at class load, so changing this later does not update them.
     */
    public static String API_VERSION = "v2";
    /**
     * 正式地址
     */
    public static String OFFICIAL_URL = "http://official.example/" + API_VERSION;
    /**
     * 测试地址
     */
    public static String TEST_URL = "http://test.example/" + API_VERSION;
    /**
     * 默认接口地址
     */
    public static String DEFAULT_URL = OFFICIAL_URL;

    public static String BaseUrl = SettingPreference.getInstance().getBaseUrl();
}
