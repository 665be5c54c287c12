/*
 * Answers the page's callservice request by posting a CallServiceEvent; it reads no parameters.
 */
package com.gm.lib.hybrid.handler;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handler.BaseUrlHandler;
import com.gm.lib.hybrid.event.CallServiceEvent;

import de.greenrobot.event.EventBus;

public class CallServiceHandler extends BaseUrlHandler {
    public CallServiceHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public String getHost() {
        return "callservice";
    }

    /**
     * No model class is declared, and handleObject ignores its argument.
     */
    @Override
    public Class getHandleClass2() {
        return null;
    }

    @Override
    public boolean handleObject(Object model) {
        // Always returns true once the event is posted.
        EventBus.getDefault().post(new CallServiceEvent());
        return true;
    }
}
