// Stand-in for the WeChat open SDK (libammsdk, com.tencent.mm.sdk.modelbase.BaseReq; no registry
// artifact).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
