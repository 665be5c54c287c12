// Stand-in for the WeChat open SDK (libammsdk, com.tencent.mm.sdk.modelbase.BaseResp; no registry
// artifact).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
}
