/*
 * Shows a share dialog for content a web page sends under the host "share". handleObject checks
 * that the model carries a url, then showShare copies title, content and url into a
 * ShareParamModel and displays the dialog. A single ShareDialog is created lazily and reused by
 * later requests to this handler.
 */
package com.sytalio.tuan.ui.web.handlers;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.b.util.Logger;
import com.gm.b.util.StringUtil;
import com.gm.hybird.handler.BaseUrlHandler;
import com.gm.share.ShareDialog;
import com.gm.share.ShareParamModel;
import com.sytalio.tuan.entity.share.ShareModel;

/**
 * 分享
 */
public class ShareHandler extends BaseUrlHandler<ShareModel> {

    /**
     * Null until the first valid share request reaches showShare.
     */
    ShareDialog shareDialog;

    public ShareHandler(Activity activity, WebView webview) {
        super(activity, webview);
    }

    @Override
    public Class getHandleClass2() {
        return ShareModel.class;
    }

    @Override
    public String getHost() {
        return "share";
    }

    @Override
    public boolean handleObject(ShareModel model) {
        // Only url is required; title and content may be blank and are passed through as they are.
        // On failure the page receives a fixed error text rather than an empty message.
        if (model != null && !StringUtil.isBlank(model.url)) {
            Logger.info("share %s", model.toString());
            showShare(model);
        } else {
            Logger.error("params is error");
            sendMessage("分享连接有异常");
            return false;
        }
        return true;
    }

    private void showShare(ShareModel model) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(activity);
        }
        // A new parameter object is built for each call, so its fields are filled only from the
        // current model.
        ShareParamModel shareParamModel = new ShareParamModel();
        shareParamModel.setTitle(model.title);
        shareParamModel.setSummary(model.content);
        shareParamModel.setTargetUrl(model.url);
        shareDialog.setShareParam(shareParamModel);
        shareDialog.show();
    }
}
