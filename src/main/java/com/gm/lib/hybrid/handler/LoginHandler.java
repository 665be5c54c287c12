/*
 * Answers the page's login request by posting a LoginEvent; it reads no parameters.
 */
package com.gm.lib.hybrid.handler;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handler.BaseUrlHandler;
import com.gm.lib.hybrid.event.LoginEvent;

import de.greenrobot.event.EventBus;

public class LoginHandler extends BaseUrlHandler {
    public LoginHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public String getHost() {
        return "login";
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
        // Always returns true.
        EventBus.getDefault().post(new LoginEvent());
        return true;
    }
}
