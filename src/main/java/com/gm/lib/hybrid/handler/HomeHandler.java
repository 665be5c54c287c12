/*
 * Handles the home request. It reads a tab value from H5CommonItemModel, posts it as a SizeHolder
 * SizeEvent, then closes the activity that hosts the page.
 */
package com.gm.lib.hybrid.handler;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.b.util.Logger;
import com.gm.b.util.ParseUtil;
import com.gm.b.util.StringUtil;
import com.gm.hybird.handler.BaseUrlHandler;
import com.gm.lib.hybrid.event.TabEvents;
import com.gm.lib.hybrid.model.H5CommonItemModel;

import de.greenrobot.event.EventBus;

public class HomeHandler extends BaseUrlHandler<H5CommonItemModel> {
    public HomeHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public String getHost() {
        return "home";
    }

    @Override
    public Class getHandleClass2() {
        return H5CommonItemModel.class;
    }

    @Override
    public boolean handleObject(H5CommonItemModel h5CommonItemModel) {
        // A null model or a blank tab calls sendMessage with an empty string and returns false,
        // and nothing is closed.
        if(h5CommonItemModel==null||StringUtil.isBlank(h5CommonItemModel.tab)){
            Logger.error("params is error");
            sendMessage("");
            return false;
        }
        Logger.debug("tab Id %s",h5CommonItemModel.tab);
        // The tab string is converted with ParseUtil.toInt, and the event is posted before the
        // activity is finished.
        EventBus.getDefault().post(new com.sytalio.tuan.event.SizeHolder().new SizeEvent(ParseUtil.toInt(h5CommonItemModel.tab)));
        activity.finish();
        return true;
    }
}
