/*
 * Mutable static endpoint strings: profile lookup URLs for Weibo, WeChat and QQ, the QQ one
 * already carrying the app id, plus a base URL that setBaseUrl swaps at runtime.
 */
package com.gm.login.config;

import com.gm.share.ShareConfig;

public class ApiUrls {
    public static String WEIBO_USER_SHOW_URL       = "https://api.weibo.com/2/users/show.json?";                                        // sina
    public static String WEIXIN_USER_INFO_URL      = "https://api.weixin.qq.com/sns/userinfo?";                                         // weixin
    public static String QQ_USER_INFO_URL          =
        "https://graph.qq.com/user/get_user_info?oauth_consumer_key=" + ShareConfig.QqConfig.appId + "&format=json&"; // qq

    public static String baseUrl = "http://c.apitest.example/v1";

    /** Changes the base url. */
    public static void setBaseUrl(String baseUrl) {
        ApiUrls.baseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Every "/v1" in the base is replaced, so a base ending in /v1 yields one ending in /signup.
     */
    public static String getSignupUrl() {
        return baseUrl.replace("/v1", "/signup");
    }
}
