package com.gm.login.config;

/**
 * Type codes carried in UserThirdLoginModel.type by ThirdPartyLogin.postLoginEvent.
 */
public class LoginType {
    public static int LOGIN_TYPE_QQ;
    public static int LOGIN_TYPE_THIRD_B;
    public static int LOGIN_TYPE_WEIBO;
    public static int LOGIN_TYPE_THIRD_D;
}
