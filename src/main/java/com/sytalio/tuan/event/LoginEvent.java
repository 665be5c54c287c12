package com.sytalio.tuan.event;

/**
 * LoginEvent
 */

public class LoginEvent {
    //登录成功
    public static class LoginSuccess {
    }

    /* 注销成功 */
    public static class Logoff {
    }


}
