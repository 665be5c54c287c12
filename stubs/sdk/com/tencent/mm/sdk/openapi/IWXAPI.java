// Stand-in for the WeChat open SDK (libammsdk, com.tencent.mm.sdk.openapi.IWXAPI; no registry
// artifact). The WeChat app is never installed here: see WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(BaseReq req);
}
