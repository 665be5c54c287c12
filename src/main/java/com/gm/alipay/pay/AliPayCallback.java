package com.gm.alipay.pay;

import com.gm.alipay.model.PayResult;

/**
 * Outcome of an Alipay payment, called on the main thread: paid (9000), still being confirmed
 * (8000), or anything else (failed, cancelled, network error).
 */
public interface AliPayCallback {

    void onSuccess(PayResult result, AliPayInfo info);

    void onFail(PayResult result, AliPayInfo info);

    void onWaitConfirm(PayResult result, AliPayInfo info);
}
