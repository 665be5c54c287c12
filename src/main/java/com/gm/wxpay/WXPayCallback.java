package com.gm.wxpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Outcome of a WeChat payment: errCode 0 paid, -2 cancelled by the user, anything else an error.
 */
public interface WXPayCallback {

    void onSuccess(BaseResp baseResp);

    void onError(BaseResp baseResp);

    void onCancel(BaseResp baseResp);
}
