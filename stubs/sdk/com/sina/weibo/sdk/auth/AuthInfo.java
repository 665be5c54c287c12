// Stand-in for the Sina Weibo Android SDK (weibosdkcore, com.sina.weibo.sdk.auth.AuthInfo; no
// registry artifact): the app key, redirect URL and scope an authorization asks for.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    final String appKey;
    final String redirectUrl;
    final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
