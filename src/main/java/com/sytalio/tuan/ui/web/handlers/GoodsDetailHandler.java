/*
 * Opens the goods detail screen for the goodsId a web page sends under the host "item", and
 * replies to the page with an empty message when no id is given.
 */
package com.sytalio.tuan.ui.web.handlers;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.b.util.Logger;
import com.gm.b.util.ParseUtil;
import com.gm.b.util.StringUtil;
import com.gm.hybird.handler.BaseUrlHandler;
import com.sytalio.tuan.entity.h5.H5CommonItemModel;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;

public class GoodsDetailHandler extends BaseUrlHandler<H5CommonItemModel> {

    public GoodsDetailHandler(Activity activity, WebView webview) {
        super(activity, webview);
    }

    @Override
    public Class getHandleClass2() {
        return H5CommonItemModel.class;
    }

    @Override
    public String getHost() {
        return "item";
    }

    @Override
    public boolean handleObject(H5CommonItemModel model) {
        // Both a null model and a blank goodsId take the error branch, which logs, messages the
        // page and returns false instead of opening a screen.
        if (model != null && !StringUtil.isBlank(model.goodsId)) {
            Logger.info("goods Id %s", model.goodsId);
            // The id is converted from string to int because the detail screen is started with a
            // numeric id.
            int goodsId = ParseUtil.toInt(model.goodsId);
            GoodsDetailsActivity.start(activity, goodsId);
        } else {
            Logger.error("params is error");
            sendMessage("");
            return false;
        }
        return true;
    }


}
