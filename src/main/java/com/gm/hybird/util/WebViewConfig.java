/*
 * Applies one fixed set of WebView settings: a single-column layout, a user agent, file access,
 * JavaScript, DOM storage, network images, mixed content and cookies.
 */
package com.gm.hybird.util;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gm.b.context.AppContext;
import com.gm.lib.utils.AppUtils;
import com.gm.b.util.Logger;
import com.gm.b.util.StringUtil;
import com.gm.hybird.config.SdkConfig;

public class WebViewConfig {

    public static void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //set user agent
        String userAgent = SdkConfig.userAgent;
        // A non-blank SdkConfig.userAgent is used verbatim; otherwise the WebView's default agent
        // gets the app name, its version name and a gm_js/ tag with SdkConfig.version appended,
        // separated by spaces and slashes.
        if (StringUtil.isBlank(SdkConfig.userAgent)) {
            userAgent = settings.getUserAgentString() + " " + AppUtils.getAppName(AppContext.getContext()) + "/" + AppUtils.getVersionName(AppContext.getContext()) + " gm_js/" + SdkConfig.version;
        }
        Logger.log("web ua = %s", userAgent);
        settings.setUserAgentString(userAgent);

        settings.setAllowFileAccess(true);

        settings.setJavaScriptEnabled(true);

        //enable html5 local storage api
        settings.setDomStorageEnabled(true);

        settings.setBlockNetworkImage(false);

        // Mixed content mode only exists from API 21, so older devices keep their default
        // behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        CookieManager.getInstance().setAcceptCookie(true);
    }
}
