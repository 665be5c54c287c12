package com.gm.hybird.config;

public class SdkConfig {

    public static String version = "1.0";
    public static String defaultValue = "";
    /** A full user agent for the web views; blank keeps the WebView default with the app tag added. */
    public static String userAgent = "";

    public static void setVersion(String version) {
        SdkConfig.version = version;
    }
}
