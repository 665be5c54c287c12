// Stand-in for the Sina Weibo Android SDK (weibosdkcore,
// com.sina.weibo.sdk.exception.WeiboException; no registry artifact).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
