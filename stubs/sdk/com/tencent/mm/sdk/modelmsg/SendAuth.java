// Stand-in for the WeChat open SDK (libammsdk, com.tencent.mm.sdk.modelmsg.SendAuth; no registry
// artifact).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
