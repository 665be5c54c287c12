// Stand-in for the Sina Weibo Android SDK (weibosdkcore, com.sina.weibo.sdk.api.share.BaseRequest;
// no registry artifact).
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {

    public String transaction;
}
