/*
 * Opens the brand activity screen when a web page sends a request under the host "activity",
 * passing the model's activityId through, and replies to the page when that id is missing.
 */
package com.sytalio.tuan.ui.web.handlers;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.b.util.Logger;
import com.gm.b.util.StringUtil;
import com.gm.hybird.handler.BaseUrlHandler;
import com.sytalio.tuan.entity.h5.H5CommonItemModel;
import com.sytalio.tuan.ui.tab_brand_street.BrandActivity;

/**
 * 品牌街
 */
public class BrandStreetHandler extends BaseUrlHandler<H5CommonItemModel>{

    public BrandStreetHandler(Activity activity, WebView webview) {
        super(activity, webview);
    }

    @Override
    public Class getHandleClass2() {
        return H5CommonItemModel.class;
    }

    @Override
    public String getHost() {
        return "activity";
    }

    @Override
    public boolean handleObject(H5CommonItemModel model) {
        // The activityId must be non-blank; a null model or blank id logs an error, sends an empty
        // message back through the base class and returns false.
        if (model != null && !StringUtil.isBlank(model.activityId)) {
            Logger.info("activityId Id %s", model.activityId);
            // The third argument is always an empty string here, and the id is passed on as the
            // string it arrived as.
            BrandActivity.start(activity, model.activityId,"");
        } else {
            Logger.error("params is error");
            sendMessage("");
            return false;
        }

        return true;
    }

}
