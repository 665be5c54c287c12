package com.gm.login.config;

/**
 * Type codes carried in UserThirdLoginModel.type by ThirdPartyLogin.postLoginEvent.
 */
public class LoginType {
    /** One code a platform, in the order they stand here; WeChat's 2 (below) is the second. */
    public static int LOGIN_TYPE_QQ = 1;
    public static int LOGIN_TYPE_THIRD_B = 2;
    public static int LOGIN_TYPE_WEIBO = 3;
    public static int LOGIN_TYPE_THIRD_D = 4;

    /** Type sent with a WeChat login (platlogin) and a WeChat bind (plat-bind). */
    public static final int LOGIN_TYPE_WX = 2;
    public static final int TYPE_WX = LOGIN_TYPE_WX;

    /** The channel the bind list is asked for: this app. */
    public static final int CHANNEL = 1;
}
