/*
 * Shows a web page in a WebView with a title bar, appending the stored uid and token to the URL
 * and reloading when a LoginEvent.LoginSuccess arrives over EventBus. The title, URL and share
 * text come from the launch extras, from onNewIntent or from the saved instance state, and
 * onSaveInstanceState writes them back under the same keys. Every in-page navigation passes
 * through MyWebViewClient, which drops quick repeats and routes each URL through checkGMUrl. Dial
 * links, APK links and links containing gm_app_client are handled natively (login, Base64 JSON
 * share), and only the rest load in the page. MyWebChromeClient drives the progress bar.
 */
package com.sytalio.tuan.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.IntentUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.NetUtil;
import com.gm.common.utils.StringUtils;
import com.gm.umeng.util.ErrorUtil;
import com.sytalio.lib.base.GMBaseActivity;
import com.sytalio.lib.data.UserPreference;
import com.sytalio.lib.utils.GMStrUtil;
import com.sytalio.lib.utils.GMToastUtil;
import com.sytalio.lib.utils.JsonUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.share.ShareDialog;
import com.sytalio.share.ShareParamModel;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.share.ShareModel;
import com.sytalio.tuan.event.LoginEvent;
import com.sytalio.tuan.ui.login.util.UserLoginUtil;
import com.sytalio.tuan.utils.WebViewUtil;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebviewActivity extends GMBaseActivity {

    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_URL = "KEY_URL";
    public static final String KEY_SHARE_DESC = "KEY_SHARE_DESC";

    WebView mWebView;
    ProgressBar mProgressBar;
    ShareDialog mShareDialog;
    String title = "";
    String url = "";
    /**
     * Bundled asset page that MyWebViewClient.onReceivedError loads in place of a page that failed
     * to load.
     */
    String errorUrl = "file:///android_asset/no_network/index.html";
    String shareDesc;

    /**
     * Packs the three values under the KEY_ constants that onCreate and onNewIntent read back; the
     * three-argument overload passes an empty share text.
     */
    public static void launch(Context context, String title, String url, String shareDesc) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_SHARE_DESC, shareDesc);
        ActivityUtil.startActivity(context, WebviewActivity.class, bundle);
    }

    public static void launch(Context context, String title, String url) {
        launch(context, title, url, "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        // Registering lets onEvent reload the page after login; onDestroy unregisters so the bus
        // keeps no reference to a finished activity.
        EventBus.getDefault().register(this);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_webview_progressbar);
        mWebView = (WebView) findViewById(R.id.wv_webview);

        setWebViewSetting(mWebView);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());

        // A restored state wins over the launch extras, so after recreation the page shown is the
        // one saved in onSaveInstanceState rather than the original intent's.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(KEY_TITLE);
            url = savedInstanceState.getString(KEY_URL);
            shareDesc = savedInstanceState.getString(KEY_SHARE_DESC);
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                title = bundle.getString(KEY_TITLE);
                url = bundle.getString(KEY_URL);
                shareDesc = bundle.getString(KEY_SHARE_DESC);
            }
        }

        if (StringUtils.isEmpty(title)) {
            title = getString(R.string.app_name);
        }

        initTitle(title);
        loadUrlWithIdAndToken(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            title = bundle.getString(KEY_TITLE);
            url = bundle.getString(KEY_URL);
            shareDesc = bundle.getString(KEY_SHARE_DESC);
        } else {
            GMToastUtil.showToast(R.string.error_model_null);
            this.finish();
        }

        if (StringUtils.isEmpty(title)) {
            title = getString(R.string.app_name);
        }
        initTitle(title);
        loadUrlWithIdAndToken(url);
    }


    /**
     * Reloads the current URL after login so that getUrlWithUserId can now append the fresh uid
     * and token.
     */
    public void onEvent(LoginEvent.LoginSuccess event) {
        loadUrlWithIdAndToken(url);
    }


    /*
     * @param _url 需要加载的URL
     * 先判断url不为空，再判断是否为gm定义的特殊url，如果是则关闭页面，否则加载带用户id和token的url
     */
    private void loadUrlWithIdAndToken(String _url) {

        // Tests the field url, which every caller passes in as _url. A URL that checkGMUrl handles
        // natively closes this page instead of loading it.
        if (StringUtils.isEmpty(url)) {
            GMToastUtil.showToast(R.string.error_model_null);
            this.finish();
        } else if (checkGMUrl(url)) {
            this.finish();
        } else {
            String urlWithUserId = getUrlWithUserId(_url);
            mWebView.loadUrl(urlWithUserId);
        }
    }

    private void loadUrl(String _url) {

        if (StringUtils.isEmpty(url)) {
            GMToastUtil.showToast(R.string.error_model_null);
            this.finish();
        }
        mWebView.loadUrl(_url);
    }

    private void setWebViewSetting(WebView webview) {
        WebViewUtil.setCommonSetting(webview);
    }

    /**
     * Appends uid and token only when both pass GMStrUtil.isValid; otherwise the URL is returned
     * unchanged. The separator depends on the existing query: a.html becomes a.html?uid=7&token=t,
     * a.html? becomes a.html?uid=7&token=t, and a.html?x=1 becomes a.html?x=1&uid=7&token=t.
     */
    private String getUrlWithUserId(String _url) {

        String url = _url;
        String uid = UserPreference.getInstance().getUserUid();
        String token = UserPreference.getInstance().getToken();
        if (GMStrUtil.isValid(uid) && GMStrUtil.isValid(token)) {
            if (url.contains("?")) {
                if (url.endsWith("?")) {
                    url += "uid=" + uid + "&token=" + token;
                } else {
                    url += "&uid=" + uid + "&token=" + token;
                }
            } else {
                url += "?uid=" + uid + "&token=" + token;
            }
        }
        return url;
    }

    private void initTitle(String title) {
        AbTitleBar mAbTitleBar = (AbTitleBar) findViewById(R.id.wv_titlebar);
        mAbTitleBar.setTitleText(title);
        mAbTitleBar.setLeftVisible();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_TITLE, title);
        outState.putString(KEY_URL, url);
        outState.putString(KEY_SHARE_DESC, shareDesc);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a back press without network, the page closes at once. Otherwise the WebView steps
        // back through its history, and only when it has none does the activity finish, in which
        // case the key also falls through to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mWebView != null) {
                if (!NetUtil.checkNetwork(this)) {
                    this.finish();
                    return true;
                } else if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                } else {
                    this.finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Returns the text after the last slash, or an empty string when there is no slash or the URL
     * ends with one: a/b/123 gives 123, and a/b/ gives an empty string.
     */
    private String getDetailId(String url) {
        String id = "";
        if (url.contains("/") && !url.endsWith("/")) {
            id = url.substring(url.lastIndexOf("/") + 1, url.length());
        }
        return id;
    }

    /**
     * Returns true when the URL was handled natively and must not be loaded in the WebView. tel
     * links open the dialer and APK links open an ACTION_VIEW intent. If that intent fails, a
     * toast is shown and the URL still goes on to the gm_app_client checks, which decide the
     * result. A URL that neither starts with tel nor contains gm_app_client returns false.
     */
    private boolean checkGMUrl(String url) {
        boolean result = true;
        if (url.startsWith("tel")) {
            IntentUtil.goToDial(mContext, url);
        } else {
            if (url.endsWith(".apk")) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent);
                    return result;
                } catch (Exception e) {
                    GMToastUtil.showToast("调用系统浏览器失败");
                }
            }

            if (url.contains("gm_app_client")) {
                if (url.contains("login")) {
                    // Uses the one-argument checkLogin, so a logged-out user gets a toast and the
                    // login screen; if a LoginSuccess event is later posted, onEvent reloads this
                    // page.
                    UserLoginUtil.checkLogin(this);
                } else if (url.contains("share")) {
                    try {
                        // The payload starts six characters after the first occurrence of share,
                        // skipping the word and one separator. For .../share/XYZ, the text XYZ is
                        // Base64-decoded and parsed by Gson into a ShareModel.
                        String json = url.substring(url.indexOf("share") + 6);
                        LogUtil.d("json %s", json);
                        String jsondata = new String(Base64.decode(json, Base64.DEFAULT));
                        LogUtil.d("jsondata %s", jsondata);
                        ShareModel shareModel = JsonUtil.getInstance().getGson().fromJson(jsondata, ShareModel.class);
                        LogUtil.d("shareModel %s", shareModel);

                        if (shareModel != null) {
                            showShareDialog(shareModel);
                        } else {
                            ErrorUtil.report(WebviewActivity.class, "share fail " + url);
                            GMToastUtil.showToast(R.string.share_fail);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorUtil.report(WebviewActivity.class, e.getMessage());
                    }
                } else if (url.contains("detail_")) {
                    String id = getDetailId(url);
                    if (StringUtils.isEmpty(id)) {
                        GMToastUtil.showToast(R.string.error_bundle_null);
                    }

                } else if (url.contains("join_")) {

                    String id = getDetailId(url);

                    if (StringUtils.isEmpty(id)) {
                        id = "神秘活动";
                    }
                    try {
                        URLDecoder.decode(id, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }

            } else {
                result = false;
            }
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    private void showShareDialog(ShareModel shareModel) {

        // The dialog is created on first use and reused for later shares, each time with fresh
        // parameters from the ShareModel.
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(this);
        }
        ShareParamModel shareParamModel = new ShareParamModel();
        shareParamModel.setTitel(shareModel.title);
        shareParamModel.setSummary(shareModel.content);
        shareParamModel.setWeiboSummary(shareModel.content + "@示例网-宠物与爱的世界");
        shareParamModel.setTargetUrl(shareModel.url);
        mShareDialog.setShareParam(shareParamModel);
        mShareDialog.show();
    }


    private class MyWebViewClient extends WebViewClient {

        public static final String Url_login = "http://www.petsite.example/app/activity/activity1.html#login#";
        public static final String Url_register = "http://www.petsite.example/app/activity/activity1.html#reg#";
        /**
         * Last URL handled. It is assigned on the first call, because clickTime starts at 0 and
         * the time check therefore passes before loadedUrl is ever compared.
         */
        private String loadedUrl;
        long clickTime = 0;

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtil.w("onReceivedSslError");
            // Cancelling stops the load of any page whose certificate check fails.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.d("onPageStarted() url:" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.d("onPageFinished() url:" + url);
            super.onPageFinished(view, url);
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode,
                    description, failingUrl);
            view.loadUrl(errorUrl);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            LogUtil.d("onFormResubmission() url:");
            super.onFormResubmission(view, dontResend, resend);
        }

        /**
         * Always returns true, so the WebView never navigates on its own and normal URLs are
         * loaded again explicitly. A repeat of the same URL within 500 ms is dropped: the same
         * link 200 ms after the last one is only logged, while a different URL, or the same one
         * 600 ms later, is handled.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (System.currentTimeMillis() - clickTime > 500 || !loadedUrl.equals(url)) {
                clickTime = System.currentTimeMillis();
                LogUtil.d("shouldOverrideUrlLoading() url:" + url);
                loadedUrl = url;
                if (!checkGMUrl(url)) {
                    view.loadUrl(url);
                }
            } else {
                LogUtil.w("shouldOverrideUrlLoading click error " + url);
            }
            return true;
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 0 shows the bar and 100 hides it; values in between only move the bar.
            mProgressBar.setProgress(newProgress);
            LogUtil.d("newProgress %s", newProgress);
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else if (newProgress == 0){
                mProgressBar.setVisibility(View.VISIBLE);
            }

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            LogUtil.d("onJsAlert url %s message %s result %s", url, message, result.toString());
            return super.onJsAlert(view, url, message, result);
        }
    }
}
