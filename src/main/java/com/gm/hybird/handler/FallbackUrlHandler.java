/*
 * Handler for hosts with no registered handler. It runs the base parsing to pick up the callback
 * name, then reports code 20000 with the unknown host to the page and returns true.
 */
package com.gm.hybird.handler;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.gm.b.util.Logger;

public class FallbackUrlHandler extends BaseUrlHandler {

    public FallbackUrlHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public String getHost() {
        return "error";
    }

    @Override
    public boolean handleUrl(Uri uri) {
        super.handleUrl(uri);
        Logger.error("handleUrl %s", uri.toString());
        sendResult(20000, "" + uri.getHost());
        return true;
    }

    @Override
    public Class getHandleClass2() {
        return null;
    }

    @Override
    public boolean handleObject(Object data) {
        return false;
    }
}
