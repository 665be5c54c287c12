/*
 * Passes a uid from the page to subscribers as a UserInfoEvent; the request is rejected unless the
 * uid is non-blank.
 */
package com.gm.lib.hybrid.handler;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.b.util.Logger;
import com.gm.b.util.StringUtil;
import com.gm.hybird.handler.BaseUrlHandler;
import com.gm.lib.hybrid.event.UserInfoEvent;
import com.gm.lib.hybrid.model.H5CommonItemModel;

import de.greenrobot.event.EventBus;

public class UserInfoHandler extends BaseUrlHandler<H5CommonItemModel> {
    public UserInfoHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public String getHost() {
        return "userinfo";
    }

    @Override
    public Class getHandleClass2() {
        return H5CommonItemModel.class;
    }

    @Override
    public boolean handleObject(H5CommonItemModel h5CommonItemModel) {
        // A rejected request calls sendMessage with an empty string and returns false, and nothing
        // is posted.
        if(h5CommonItemModel==null||StringUtil.isBlank(h5CommonItemModel.uid)){
            Logger.error("params is error");
            sendMessage("");
            return false;
        }
        Logger.debug("",h5CommonItemModel.uid);
        // Only the uid string travels in the event, not the whole model.
        EventBus.getDefault().post(new UserInfoEvent(h5CommonItemModel.uid));
        return true;
    }
}
