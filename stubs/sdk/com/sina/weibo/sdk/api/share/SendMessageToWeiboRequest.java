// Stand-in for the Sina Weibo Android SDK (weibosdkcore,
// com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest; no registry artifact).
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {

    public WeiboMessage message;
}
