/*
 * Passes the page's share request on as a ShareEvent carrying the parsed ShareModel; subscribers
 * do the sharing itself.
 */
package com.gm.lib.hybrid.handler;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.b.util.Logger;
import com.gm.hybird.handler.BaseUrlHandler;
import com.gm.lib.hybrid.event.ShareEvent;
import com.gm.lib.hybrid.model.ShareModel;

import de.greenrobot.event.EventBus;

public class ShareHandler extends BaseUrlHandler<ShareModel> {
        public ShareHandler(Activity activity, WebView webView){
                super(activity, webView);
        }

        @Override
        public String getHost() {
                return "share";
        }

        @Override
        public Class getHandleClass2() {
                return ShareModel.class;
        }

        @Override
        public boolean handleObject(ShareModel shareModel) {
                // A null model sends share error back through sendMessage and returns false; any
                // other model is posted without checking its fields.
                if(shareModel==null){
                        Logger.error("params is error");
                        sendMessage("share error");
                        return false;
                }
                EventBus.getDefault().post(new ShareEvent(shareModel));
                return true;
        }
}
