// Stand-in for the WeChat open SDK (libammsdk, com.tencent.mm.sdk.modelpay.PayResp; no registry
// artifact): the answer to a PayReq.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public String prepayId;
    public String returnKey;
    public String extData;
}
