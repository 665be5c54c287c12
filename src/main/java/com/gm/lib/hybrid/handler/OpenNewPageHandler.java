/*
 * Passes on a request to open a new page. The parsed OpenNewPageModel is wrapped in an
 * OpenNewPageEvent and posted, and subscribers do the actual navigation.
 */
package com.gm.lib.hybrid.handler;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.b.util.Logger;
import com.gm.hybird.handler.BaseUrlHandler;
import com.gm.lib.hybrid.event.OpenNewPageEvent;
import com.gm.lib.hybrid.model.OpenNewPageModel;

import de.greenrobot.event.EventBus;

public class OpenNewPageHandler extends BaseUrlHandler<OpenNewPageModel> {
    public OpenNewPageHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public String getHost() {
        return "opennewpage";
    }

    @Override
    public Class getHandleClass2() {
        return OpenNewPageModel.class;
    }

    @Override
    public boolean handleObject(OpenNewPageModel openNewPageModel) {
        // Only a null model is rejected; its fields are not checked here, so subscribers must
        // handle empty values.
        if(openNewPageModel==null){
            Logger.error("params is error");
            sendMessage("");
            return false;
        }
        Logger.debug("",openNewPageModel.toString());
        EventBus.getDefault().post(new OpenNewPageEvent(openNewPageModel));
        return true;
    }
}
