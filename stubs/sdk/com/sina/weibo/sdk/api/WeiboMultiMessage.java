// Stand-in for the Sina Weibo Android SDK (weibosdkcore, com.sina.weibo.sdk.api.WeiboMultiMessage;
// no registry artifact).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
}
