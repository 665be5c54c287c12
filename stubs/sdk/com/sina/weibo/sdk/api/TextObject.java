// Stand-in for the Sina Weibo Android SDK (weibosdkcore, com.sina.weibo.sdk.api.TextObject; no
// registry artifact).
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {

    public String text;
}
