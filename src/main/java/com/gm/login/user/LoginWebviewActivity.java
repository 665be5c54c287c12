/*
 * Shows a page in a WebView under a styled title bar. The static start methods pack the title, URL
 * and share text into extras. onCreate reads them back, preferring saved instance state over the
 * launch extras, and onSaveInstanceState writes them again so they survive recreation. Once the
 * title is settled, setupWebView configures the view and loads the URL.
 */
package com.gm.login.user;

import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.StringUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.AppResources.IdRes;
import com.gm.login.AppResources.LayoutRes;
import com.gm.login.AppResources.StringRes;
import com.gm.login.auth.TitleBarStyler;

public class LoginWebviewActivity extends GMBaseActivity {

    /**
     * These keys are used both for the launch extras and for the saved state, so the two restore
     * paths in onCreate read the same names.
     */
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_URL = "KEY_URL";
    private static final String KEY_SHARE_DESC = "KEY_SHARE_DESC";

    ProgressBar progressBar;
    WebView webView;

    String title = "";
    String url = "";

    String shareDesc;

    public static void start(Context context, String title, String url, String shareDesc) {
        Bundle extras = new Bundle();
        extras.putString(KEY_TITLE, title);
        extras.putString(KEY_URL, url);
        extras.putString(KEY_SHARE_DESC, shareDesc);
        ActivityNavigator.startWithExtras(context, LoginWebviewActivity.class, extras);
    }

    /**
     * Delegates with an empty share text, so both overloads build the same three-key bundle.
     */
    public static void start(Context context, String title, String url) {
        start(context, title, url, "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.login_webview_layout);

        progressBar = (ProgressBar) findViewById(IdRes.pb_webview_progressbar);
        webView = (WebView) findViewById(IdRes.wv_webview);
        // Saved state is checked first, so after recreation the values saved by
        // onSaveInstanceState are used and the launch extras are not read.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(KEY_TITLE);
            url = savedInstanceState.getString(KEY_URL);
            shareDesc = savedInstanceState.getString(KEY_SHARE_DESC);
        } else {
            Bundle extras = getIntent().getExtras();
            // With no extras at all, title and url keep their "" defaults; the blank title is then
            // replaced below and an empty URL is loaded.
            if (extras != null) {
                title = extras.getString(KEY_TITLE);
                url = extras.getString(KEY_URL);
                shareDesc = extras.getString(KEY_SHARE_DESC);
            }
        }
        // Any blank title, including one left empty because no extras arrived, falls back to the
        // app name before the title bar is styled.
        if (StringUtil.isBlank(title)) {
            title = getString(StringRes.app_name);
        }
        setTitle(title);
        // Runs after the title is settled, so the page starts loading only once the screen's
        // header is in place.
        setupWebView(webView, url);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same three keys that onCreate reads back when savedInstanceState is not null.
        outState.putString(KEY_TITLE, title);
        outState.putString(KEY_URL, url);
        outState.putString(KEY_SHARE_DESC, shareDesc);
    }

    private void setTitle(String title) {
        AbTitleBar titleBar = (AbTitleBar) findViewById(IdRes.wv_titlebar);
        TitleBarStyler.applyTitleBar(titleBar, title);
    }

    private void setupWebView(WebView webView, String url) {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled, network images are allowed, and cookies are
        // accepted before the first load.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // A plain WebViewClient makes links open inside this WebView rather than being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());

        webView.setWebChromeClient(new WebChromeClient());

        webView.loadUrl(url);
    }
}
