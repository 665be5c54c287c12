package com.gm.hybird.config;

public class SdkConfig {

    public static String version = "1.0";
    public static String defaultValue = "";

    public static void setVersion(String version) {
        SdkConfig.version = version;
    }
}
