/*
 * Fixed values for Sina Weibo OAuth2 authorization: where the Weibo client returns after granting
 * access, the app key, and the comma-joined scope list.
 */
package com.sytalio.lib.data;

public interface SinaConstants {
    //  用于 第三方应用跳转到微博应用授权之后，微博客户端跳转回第三方应用
    String REDIRECT_URL = "http://itunes.apple.com/cn/app/";
    String APP_KEY          = "YOUR_SINA_APP_KEY";      // 应用的appKey
    // 应用申请的高级权限    Scope是 OAuth2.0 授权机制中 authorize 接口的一个参数
    String SCOPE            = "email,direct_messages_read,"
            + "direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,"
            + "statuses_to_me_read,"
            + "follow_app_official_microblog,"
            + "invitation_write";
}
