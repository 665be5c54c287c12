/*
 * Turns a web page's "title" request into a visibility change: the model's visible flag becomes
 * View.VISIBLE or View.GONE and is posted as an OffsetEvent on the default EventBus for any
 * subscriber to apply.
 */
package com.sytalio.tuan.ui.web.handlers;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.gm.b.util.Logger;
import com.gm.hybird.handler.BaseUrlHandler;
import com.sytalio.tuan.entity.h5.H5CommonItemModel;
import com.sytalio.tuan.event.OffsetHolder;

import de.greenrobot.event.EventBus;

/**
 * 独立页面修改标题栏
 */
public class TitleHandler extends BaseUrlHandler<H5CommonItemModel> {

    public TitleHandler(Activity activity, WebView webview) {
        super(activity, webview);
    }

    @Override
    public Class getHandleClass2() {
        return H5CommonItemModel.class;
    }

    @Override
    public String getHost() {
        return "title";
    }

    @Override
    public boolean handleObject(H5CommonItemModel model) {
        // Only a null model is rejected; no field is checked for blankness because visible is read
        // directly as a flag.
        if (model == null) {
            Logger.error("params is error");
            sendMessage("");
            return false;
        }
        Logger.info("visible Id %s", model.visible);

        // A false flag gives GONE rather than INVISIBLE, so the hidden view also gives up its
        // layout space.
        int vis = View.GONE;
        if (model.visible) {
            vis = View.VISIBLE;
        }
        OffsetHolder.OffsetEvent offsetEvent = new OffsetHolder().new OffsetEvent(vis);
        EventBus.getDefault().post(offsetEvent);

        return true;
    }

}
