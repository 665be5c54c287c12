package com.gm.share;

/**
 * App ids of the share and sign-in platforms, the values of com.sytalio.lib.data.TencentConstants
 * and SinaConstants.
 */
public class ShareConfig {

    public static class QqConfig {
        public static String appId = "YOUR_QQ_APP_ID";
    }

    public static class WeChatConfig {
        public static String appId = "YOUR_WX_APP_ID";
    }

    public static class WeiboConfig {
        public static String appKey = "YOUR_SINA_APP_KEY";
    }
}
