// Stand-in for the Sina Weibo Android SDK (weibosdkcore,
// com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest; no registry artifact).
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {

    public WeiboMultiMessage multiMessage;
}
