// Stand-in for the Sina Weibo Android SDK (weibosdkcore, com.sina.weibo.sdk.auth.WeiboAuthListener;
// no registry artifact).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException e);
}
