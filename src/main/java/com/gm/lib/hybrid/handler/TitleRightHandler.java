/*
 * Puts text or an icon on the right of the title bar by posting a TitleBarEvents event.
 * GMBaseWebViewActivity keeps this instance and calls its onSuccess when that view is clicked.
 */
package com.gm.lib.hybrid.handler;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.b.util.Logger;
import com.gm.b.util.StringUtil;
import com.gm.hybird.handler.BaseUrlHandler;
import com.gm.lib.hybrid.event.TitleBarEvents;
import com.gm.lib.hybrid.model.TitleBarModel;

import de.greenrobot.event.EventBus;

public class TitleRightHandler extends BaseUrlHandler<TitleBarModel> {
    public TitleRightHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public String getHost() {
        return "titleright";
    }

    @Override
    public Class getHandleClass2() {
        return TitleBarModel.class;
    }

    @Override
    public boolean handleObject(TitleBarModel titleBarModel) {
        if(titleBarModel==null){
            Logger.error("params is error");
            sendMessage("");
            return false;
        }
        Logger.debug("title bar right %s"+titleBarModel.text+":"+ titleBarModel.icon);
        // Text takes precedence over the icon; when both are blank, nothing is posted.
        if(!StringUtil.isBlank(titleBarModel.text)){
            //右侧文字
            EventBus.getDefault().post(new TitleBarEvents().new TitleRightTextEvent(titleBarModel.text));
        }else if(!StringUtil.isBlank(titleBarModel.icon)) {
          //右侧icon
          EventBus.getDefault().post(new TitleBarEvents().new TitleRightIconEvent(titleBarModel.icon));
        }
        // Returns false on every path, including after a successful post.
        return false;
    }
}
