// Stand-in for the Sina Weibo Android SDK (weibosdkcore,
// com.sina.weibo.sdk.api.share.IWeiboShareAPI; no registry artifact). See WeiboShareSDK.
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {

    boolean registerApp();

    boolean isWeiboAppInstalled();

    boolean isWeiboAppSupportAPI();

    int getWeiboAppSupportAPI();

    boolean sendRequest(BaseRequest request);
}
