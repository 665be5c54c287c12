package com.gm.login.config;

/**
 * Type codes carried in UserThirdLoginModel.type by ThirdPartyLogin.postLoginEvent.
 */
public class LoginType {
    public static int LOGIN_TYPE_QQ;
    public static int LOGIN_TYPE_THIRD_B;
    public static int LOGIN_TYPE_WEIBO;
    public static int LOGIN_TYPE_THIRD_D;

    /** Type sent with a WeChat login (platlogin) and a WeChat bind (plat-bind). */
    public static final int LOGIN_TYPE_WX = 2;
    public static final int TYPE_WX = LOGIN_TYPE_WX;

    /** The channel the bind list is asked for: this app. */
    public static final int CHANNEL = 1;
}
