/*
 * Opens the user login screen when a web page sends a "login" request; no parameters are read.
 */
package com.sytalio.tuan.ui.web.handlers;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handler.BaseUrlHandler;
import com.gm.login.user.login.UserLoginActivity;

public class LoginHandler extends BaseUrlHandler<Object> {

    public LoginHandler(Activity activity, WebView webview) {
        super(activity, webview);
    }

    /**
     * No model class is supplied, and handleObject ignores its argument, so every request starts
     * the login screen and returns true.
     */
    @Override
    public Class getHandleClass2() {
        return null;
    }

    @Override
    public String getHost() {
        return "login";
    }

    @Override
    public boolean handleObject(Object object) {
        UserLoginActivity.start(activity);
        return true;
    }

}
