/*
 * Lets the page either rename the title bar or show or hide it, by posting TitleBarEvents that
 * GMBaseWebViewActivity applies.
 */
package com.gm.lib.hybrid.handler;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.gm.b.util.Logger;
import com.gm.b.util.StringUtil;
import com.gm.hybird.handler.BaseUrlHandler;
import com.gm.lib.hybrid.event.TitleBarEvents;
import com.gm.lib.hybrid.model.TitleBarModel;

import de.greenrobot.event.EventBus;

public class TitleHandler extends BaseUrlHandler<TitleBarModel> {
    public TitleHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public String getHost() {
        return "title";
    }

    @Override
    public Class getHandleClass2() {
        return TitleBarModel.class;
    }

    @Override
    public boolean handleObject(TitleBarModel titleBarModel) {
        // A null model calls sendMessage with an empty string and returns false.
        if(titleBarModel==null){
            Logger.error("params is error");
            sendMessage("");
            return false;
        }else {
            boolean handled = false;
            // A non-blank title wins: such a request changes only the text and never the
            // visibility, so hiding the bar needs a blank title.
            if(!StringUtil.isBlank(titleBarModel.title)){
                //修改title文字
                Logger.debug("title %s",titleBarModel.title);
                EventBus.getDefault().post(new TitleBarEvents().new TitleTextEvent(titleBarModel.title));
                handled = true;
            }else {
                Logger.debug("visible Id %s",titleBarModel.visible);
                //控制title是否显示
                int toVisible = titleBarModel.visible?View.VISIBLE:View.GONE;
                EventBus.getDefault().post(new TitleBarEvents().new TitleVisibleEvent(toVisible));
                handled = true;
            }
            // Always true here, since both branches post an event.
            return handled;
        }
    }
}
