/*
 * Shows the page's message directly as a toast, without going through EventBus.
 */
package com.gm.lib.hybrid.handler;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.b.util.Logger;
import com.gm.b.util.StringUtil;
import com.gm.hybird.handler.BaseUrlHandler;
import com.gm.lib.hybrid.model.H5CommonItemModel;
import com.gm.lib.utils.ToastUtil;

public class ToastHandler extends BaseUrlHandler<H5CommonItemModel> {
    public ToastHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass2() {
        return H5CommonItemModel.class;
    }

    @Override
    public boolean handleObject(H5CommonItemModel model) {
        // A null model or a blank message calls sendMessage with an empty string and returns
        // false.
        if(model==null||StringUtil.isBlank(model.message)){
            Logger.error("params is error");
            sendMessage("");
            return false;
        }
        Logger.debug("message Id %s",model.message);
        ToastUtil.show(model.message);
        return true;
    }

    @Override
    public String getHost() {
        return "toast";
    }
}
