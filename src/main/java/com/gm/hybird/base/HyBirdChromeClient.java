/*
 * Chrome client for hybrid web views that logs page console messages and JavaScript alerts at
 * debug level and drives the progress bar of a ProgressWebView while a page loads. Every override
 * still defers to the default WebChromeClient behaviour afterwards.
 */
package com.gm.hybird.base;

import android.app.Activity;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gm.b.util.Logger;
import com.gm.hybird.widget.ProgressWebView;

public class HyBirdChromeClient extends WebChromeClient {

    private Activity mActivity;

    public HyBirdChromeClient(Activity activity){
       this(activity,null);
    }

    public HyBirdChromeClient(Activity activity, TextView titleView) {
        mActivity = activity;
    }


    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger.debug("onConsoleMessage %s",consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Logger.debug("message %s",message);
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        if (view instanceof ProgressWebView) {
            ProgressBar progressBar = ((ProgressWebView) view).getProgressBar();
            progressBar.setProgress(newProgress);
            // The bar is hidden once progress passes 90, so 91 to 100 hide it and 90 or below
            // shows it again; other WebView types are left untouched.
            if (newProgress>90){
                progressBar.setVisibility(View.GONE);
            }else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        super.onProgressChanged(view, newProgress);
    }
}
