package com.gm.wxpay;

import android.app.Activity;

import com.gm.b.util.Logger;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Pays an order with WeChat: registers the app id, sends the signed PayReq to the WeChat app and
 * keeps the callback until WeChat answers through {@link #onResp} (the app's pay-result entry
 * screen hands the answer here). Without WeChat, or when the request cannot be sent, the callback
 * gets an error at once.
 */
public class WXPayManager {

    private static final WXPayManager INSTANCE = new WXPayManager();

    private WXPayCallback pendingCallback;

    private WXPayManager() {
    }

    public static WXPayManager getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, PayReq req, WXPayCallback callback) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        api.registerApp(req.appId);
        if (!api.isWXAppInstalled()) {
            Logger.warn("wxpay: WeChat is not installed");
            callback.onError(errorResp(BaseResp.ErrCode.ERR_UNSUPPORT, "微信未安装"));
            return;
        }
        pendingCallback = callback;
        if (!api.sendReq(req)) {
            pendingCallback = null;
            callback.onError(errorResp(BaseResp.ErrCode.ERR_SENT_FAILED, "发送支付请求失败"));
        }
    }

    /** WeChat's answer to the last payment sent; ignored when no payment is waiting. */
    public void onResp(BaseResp resp) {
        WXPayCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback == null) {
            Logger.warn("wxpay: answer %s with no payment waiting", resp.errCode);
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            callback.onSuccess(resp);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onCancel(resp);
        } else {
            callback.onError(resp);
        }
    }

    private static BaseResp errorResp(int errCode, String errStr) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = errStr;
        return resp;
    }
}
