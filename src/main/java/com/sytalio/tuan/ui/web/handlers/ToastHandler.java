/*
 * Shows a toast with the message text a web page sends under the host "toast", and replies with an
 * empty message when the text is missing.
 */
package com.sytalio.tuan.ui.web.handlers;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.b.util.Logger;
import com.gm.b.util.StringUtil;
import com.gm.hybird.handler.BaseUrlHandler;
import com.gm.lib.utils.ToastUtil;
import com.sytalio.tuan.entity.h5.H5CommonItemModel;

public class ToastHandler extends BaseUrlHandler<H5CommonItemModel> {

    public ToastHandler(Activity activity, WebView webview) {
        super(activity, webview);
    }

    @Override
    public Class getHandleClass2() {
        return H5CommonItemModel.class;
    }

    @Override
    public String getHost() {
        return "toast";
    }

    @Override
    public boolean handleObject(H5CommonItemModel model) {
        // A blank message is rejected along with a null model, so this handler never shows an
        // empty toast; the error branch logs, messages the page and returns false.
        if (model != null && !StringUtil.isBlank(model.message)) {
            Logger.info("message Id %s", model.message);
            ToastUtil.show(model.message);
        } else {
            Logger.error("params is error");
            sendMessage("");
            return false;
        }
        return true;
    }
}
