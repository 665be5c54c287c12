// Stand-in for the older Sina Weibo Android SDK (com.sina.weibo.sdk.auth.WeiboAuth, the 2.x form
// of AuthInfo; no registry artifact).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

    final String appKey;
    final String redirectUrl;
    final String scope;

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
