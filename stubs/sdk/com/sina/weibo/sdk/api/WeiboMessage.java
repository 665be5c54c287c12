// Stand-in for the Sina Weibo Android SDK (weibosdkcore, com.sina.weibo.sdk.api.WeiboMessage; no
// registry artifact).
package com.sina.weibo.sdk.api;

public class WeiboMessage {

    public BaseMediaObject mediaObject;
}
