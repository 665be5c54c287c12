// Stand-in for the Sina Weibo Android SDK (weibosdkcore, com.sina.weibo.sdk.auth.sso.SsoHandler;
// no registry artifact). The Weibo app is not installed and the user backs out of the web
// authorization, so authorize() reports onCancel to the listener.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
    }

    public void authorize(WeiboAuthListener listener) {
        Log.i("SsoHandler", "authorize: Weibo is not installed, cancelled");
        if (listener != null) {
            listener.onCancel();
        }
    }

    /** No Weibo screen was opened, so there is no result to take. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
