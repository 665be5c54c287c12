/*
 * Opens the user's coupon screen for a "mycoupon" request from a web page, without reading any
 * parameters.
 */
package com.sytalio.tuan.ui.web.handlers;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handler.BaseUrlHandler;
import com.sytalio.tuan.entity.h5.H5CommonItemModel;
import com.sytalio.tuan.ui.coupon.MyCouponActivity;

/**
 * 我的优惠券
 */
public class MyCouponHandler extends BaseUrlHandler<H5CommonItemModel> {

    public MyCouponHandler(Activity activity, WebView webview) {
        super(activity, webview);
    }

    /**
     * No model class is returned; handleObject never reads its model, so it always starts the
     * coupon screen and returns true.
     */
    @Override
    public Class getHandleClass2() {
        return null;
    }

    @Override
    public String getHost() {
        return "mycoupon";
    }

    @Override
    public boolean handleObject(H5CommonItemModel model) {
        MyCouponActivity.start(activity);
        return true;
    }
}
