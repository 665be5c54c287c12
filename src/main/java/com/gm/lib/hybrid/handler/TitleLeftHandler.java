/*
 * Shows or hides the left icon of the title bar by posting a TitleLeftVisibleEvent. When the
 * activity applies it, the activity also forces the bar visible.
 */
package com.gm.lib.hybrid.handler;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.gm.b.util.Logger;
import com.gm.hybird.handler.BaseUrlHandler;
import com.gm.lib.hybrid.event.TitleBarEvents;
import com.gm.lib.hybrid.model.TitleBarModel;

import de.greenrobot.event.EventBus;

public class TitleLeftHandler extends BaseUrlHandler<TitleBarModel> {
    public TitleLeftHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public String getHost() {
        return "titleleft";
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
            Logger.debug("visible Id %s",titleBarModel.visible);
            //控制左侧图标是否显示
            int toVisible = titleBarModel.visible?View.VISIBLE:View.GONE;
            // visible true gives View.VISIBLE, and false gives View.GONE.
            EventBus.getDefault().post(new TitleBarEvents().new TitleLeftVisibleEvent(toVisible));
            return true;
        }
    }
}
