/*
 * Takes a "pay" request from a web page and opens the order-submit-success screen for its orderId.
 * notifyRefresh and notifyMessage are public hooks that other code calls afterwards to forward the
 * base class's success and message callbacks to the page.
 */
package com.sytalio.tuan.ui.web.handlers;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.b.util.Logger;
import com.gm.b.util.StringUtil;
import com.gm.hybird.handler.BaseUrlHandler;
import com.sytalio.tuan.entity.h5.H5CommonItemModel;
import com.sytalio.tuan.ui.order.OrderSubmitSuccessActivity;

/**
 * 去支付
 */
public class PayHandler extends BaseUrlHandler<H5CommonItemModel> {

    public PayHandler(Activity activity, WebView webview) {
        super(activity, webview);
    }

    @Override
    public Class getHandleClass2() {
        return H5CommonItemModel.class;
    }

    @Override
    public String getHost() {
        return "pay";
    }

    /**
     * handleObject returns false on both branches, including after the screen has been started;
     * only the branch for a null model or blank orderId sends an empty message.
     */
    @Override
    public boolean handleObject(H5CommonItemModel model) {
        if (model != null && !StringUtil.isBlank(model.orderId)) {
            Logger.info("order Id %s", model.orderId);
            // The orderId stays a string, and the final argument 1 is passed unchanged for every
            // request.
            OrderSubmitSuccessActivity.start(activity, model.orderId, 1);
        } else {
            Logger.error("params is error");
            sendMessage("");
        }
        return false;
    }

    /**
     * 支付完成后通知页面刷新（回调成功码）
     */
    public void notifyRefresh() {
        onSuccess();
    }

    /**
     * 支付未完成时把消息回调给页面
     */
    public void notifyMessage(String message) {
        sendMessage(message);
    }

}
