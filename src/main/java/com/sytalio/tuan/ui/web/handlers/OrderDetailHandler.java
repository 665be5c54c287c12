/*
 * Opens the order detail screen for the orderId a web page sends under the host "orderdetail", and
 * sends an empty message back when the id is missing.
 */
package com.sytalio.tuan.ui.web.handlers;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.b.util.Logger;
import com.gm.b.util.StringUtil;
import com.gm.hybird.handler.BaseUrlHandler;
import com.sytalio.tuan.entity.h5.H5CommonItemModel;
import com.sytalio.tuan.ui.order.OrderDetailActivity;

/**
 * 订单详情
 */
public class OrderDetailHandler extends BaseUrlHandler<H5CommonItemModel> {

    public OrderDetailHandler(Activity activity, WebView webview) {
        super(activity, webview);
    }

    @Override
    public Class getHandleClass2() {
        return H5CommonItemModel.class;
    }

    @Override
    public String getHost() {
        return "orderdetail";
    }

    @Override
    public boolean handleObject(H5CommonItemModel model) {
        // The orderId is passed on as the string it arrived as, with no numeric conversion; a null
        // model or blank id logs, messages the page and returns false.
        if (model != null && !StringUtil.isBlank(model.orderId)) {
            Logger.info("orderId Id %s", model.orderId);
            OrderDetailActivity.start(activity, model.orderId);
        } else {
            Logger.error("params is error");
            sendMessage("");
            return false;
        }
        return true;
    }
}
