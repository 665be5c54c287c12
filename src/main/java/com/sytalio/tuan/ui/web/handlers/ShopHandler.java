/*
 * Opens a shop screen for the brandId a web page sends under the host "shop", and replies with an
 * empty message when the id is missing.
 */
package com.sytalio.tuan.ui.web.handlers;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.b.util.Logger;
import com.gm.b.util.ParseUtil;
import com.gm.b.util.StringUtil;
import com.gm.hybird.handler.BaseUrlHandler;
import com.sytalio.tuan.entity.h5.H5CommonItemModel;
import com.sytalio.tuan.ui.shop.ShopActivity;

/**
 * 店铺
 */
public class ShopHandler extends BaseUrlHandler<H5CommonItemModel> {

    public ShopHandler(Activity activity, WebView webview) {
        super(activity, webview);
    }

    @Override
    public Class getHandleClass2() {
        return H5CommonItemModel.class;
    }

    @Override
    public String getHost() {
        return "shop";
    }

    @Override
    public boolean handleObject(H5CommonItemModel model) {
        // The brandId must be non-blank and is converted to int before ShopActivity is started
        // with an empty string as its last argument; otherwise the method logs, messages the page
        // and returns false.
        if (model != null && !StringUtil.isBlank(model.brandId)) {
            Logger.info("brand Id %s", model.brandId);
            int brandId = ParseUtil.toInt(model.brandId);
            ShopActivity.start(activity, brandId,"");
        } else {
            Logger.error("params is error");
            sendMessage("");
            return false;
        }
        return true;
    }
}
