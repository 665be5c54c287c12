/*
 * Shows a web page in a WebView under a title bar, and sends certain URLs to native screens
 * instead of loading them. The start methods pack a title, URL and share description into extras.
 * onCreate reads them back, preferring saved state, and onNewIntent reads them from the new
 * intent. Both then set the title bar and call loadUrl, which either lets handleUrl route the URL
 * or loads it with the stored user id and token appended. The web client built in setupWebView
 * sends its intercepted URLs through the same handleUrl. EventBus events, received while
 * registered, reload the page after login, toggle the title bar, or pass refresh signals to the
 * PayHandler kept in jsBridge.
 */
package com.sytalio.tuan.ui.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.Logger;
import com.gm.core.util.NetworkUtil;
import com.gm.b.util.ParseUtil;
import com.gm.b.util.PhoneUtil;
import com.gm.b.util.StringUtil;
import com.gm.hybird.base.HyBirdChromeClient;
import com.gm.hybird.base.HyBirdWebViewClient;
import com.gm.hybird.config.SdkConfig;
import com.gm.hybird.util.WebViewConfig;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.prefs.UserPrefs;
import com.gm.lib.utils.JsonManager;
import com.gm.lib.utils.StringUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.auth.LoginUtils;
import com.gm.login.event.EmptyEvents;
import com.gm.crash.report.ErrorLogger;
import com.gm.share.ShareDialog;
import com.gm.share.ShareParamModel;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.share.ShareModel;
import com.sytalio.tuan.event.MineRefreshEvent;
import com.sytalio.tuan.event.OffsetHolder;
import com.sytalio.tuan.event.SizeHolder;
import com.sytalio.tuan.ui.category.CategoryActivity;
import com.sytalio.tuan.ui.coupon.MyCouponActivity;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;
import com.sytalio.tuan.ui.main.MainActivity;
import com.sytalio.tuan.ui.order.OrderActivity;
import com.sytalio.tuan.ui.search.SearchActivity;
import com.sytalio.tuan.ui.shop.ShopActivity;
import com.sytalio.tuan.ui.tab_brand_street.BrandActivity;
import com.sytalio.tuan.ui.tab_mine.StatusListActivity;
import com.sytalio.tuan.ui.tab_special_offer.SpecialOfferGoodsListActivity;
import com.sytalio.tuan.ui.web.handlers.BrandStreetHandler;
import com.sytalio.tuan.ui.web.handlers.CategoryHandler;
import com.sytalio.tuan.ui.web.handlers.GoodsDetailHandler;
import com.sytalio.tuan.ui.web.handlers.HomeTabHandler;
import com.sytalio.tuan.ui.web.handlers.LoginHandler;
import com.sytalio.tuan.ui.web.handlers.MyCouponHandler;
import com.sytalio.tuan.ui.web.handlers.OrderDetailHandler;
import com.sytalio.tuan.ui.web.handlers.OrderListHandler;
import com.sytalio.tuan.ui.web.handlers.PayHandler;
import com.sytalio.tuan.ui.web.handlers.SearchHandler;
import com.sytalio.tuan.ui.web.handlers.ShareHandler;
import com.sytalio.tuan.ui.web.handlers.ShopHandler;
import com.sytalio.tuan.ui.web.handlers.StatusListHandler;
import com.sytalio.tuan.ui.web.handlers.TitleHandler;
import com.sytalio.tuan.ui.web.handlers.ToastHandler;
import com.sytalio.tuan.utils.H5UrlUtils;

import de.greenrobot.event.EventBus;

public class WebviewActivity extends GMBaseActivity {

    /**
     * The product's own prefix of a dial link, blank in the first commit: no link takes this branch
     * (tel: links dial in HyBirdWebViewClient).
     */
    private static final String DIAL_PREFIX = "";

    /**
     * Title for the bar; a blank value falls back to the app name in initTitleBar.
     */
    String title = "";

    /**
     * Address as passed in, without user parameters; it is saved and restored under KEY_URL and
     * reloaded after a login event, so it is kept unmodified.
     */
    String url = "";
    String noNetworkUrl = "file:///android_asset/no_network/index.html";
    AbTitleBar titleBar;
    WebView webView;
    ProgressBar progressBar;
    /**
     * Kept as a field because MineRefreshEvent calls notifyRefresh and notifyMessage on this
     * handler after setup.
     */
    PayHandler jsBridge;
    String shareDesc;
    ShareDialog shareDialog;


    /**
     * The three extra keys used here must match the keys read in onCreate and onNewIntent and
     * written in onSaveInstanceState.
     */
    public static void start(Context context, String title, String url, String desc) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TITLE", title);
        bundle.putString("KEY_URL", url);
        bundle.putString("KEY_SHARE_DESC", desc);
        ActivityNavigator.startWithExtras(context, WebviewActivity.class, bundle);
    }


    /**
     * Passes an empty share description.
     */
    public static void start(Context context, String title, String url) {
        start(context, title, url, "");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        // Registration lets the onEvent methods below receive posts; onDestroy unregisters.
        EventBus.getDefault().register(this);

        progressBar = (ProgressBar) findViewById(R.id.pb_webview_progressbar);
        webView = (WebView) findViewById(R.id.wv_webview);
        // The WebView client and handlers must be in place before loadUrl runs below.
        setupWebView(webView);

        // After recreation the saved bundle wins over the launch extras. With neither present, url
        // stays empty and loadUrl shows an error toast and closes the screen.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("KEY_TITLE");
            url = savedInstanceState.getString("KEY_URL");
            shareDesc = savedInstanceState.getString("KEY_SHARE_DESC");

        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                title = bundle.getString("KEY_TITLE");
                url = bundle.getString("KEY_URL");
                shareDesc = bundle.getString("KEY_SHARE_DESC");
            }
        }

        initTitleBar(title);
        loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs when an existing instance receives a new intent; it replaces the title, URL and share
     * description and loads the new page in the same WebView.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return this intent rather than the launching one.
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            title = bundle.getString("KEY_TITLE");
            url = bundle.getString("KEY_URL");
            shareDesc = bundle.getString("KEY_SHARE_DESC");
        } else {
            ToastUtil.showToastRes(R.string.error_model_null);
            finish();
        }
        initTitleBar(title);
        loadUrl(url);
    }

    private void setupWebView(WebView webview) {
        SdkConfig.setVersion("");
        WebViewConfig.configureWebView(webview);

        // Sends each URL the client intercepts through handleUrl, so links inside the page get the
        // same native routing as the first URL; true means a native screen took it.
        HyBirdWebViewClient webClient = new HyBirdWebViewClient(this, webview) {
            @Override
            public boolean interceptUrl(String url) {
                return handleUrl(url);
            }
        };

        webClient.registerHandler(new LoginHandler(this, webview));
        webClient.registerHandler(new TitleHandler(this, webview));
        webClient.registerHandler(new HomeTabHandler(this, webview));
        // Registered like the other handlers but also stored, so events can reach it later.
        jsBridge = new PayHandler(this, webview);
        webClient.registerHandler(jsBridge);
        webClient.registerHandler(new SearchHandler(this, webview));
        webClient.registerHandler(new GoodsDetailHandler(this, webview));
        webClient.registerHandler(new ShopHandler(this, webview));
        webClient.registerHandler(new BrandStreetHandler(this, webview));
        webClient.registerHandler(new MyCouponHandler(this, webview));
        webClient.registerHandler(new ToastHandler(this, webview));
        webClient.registerHandler(new CategoryHandler(this, webview));
        webClient.registerHandler(new StatusListHandler(this, webview));
        webClient.registerHandler(new OrderListHandler(this, webview));
        webClient.registerHandler(new OrderDetailHandler(this, webview));
        webClient.registerHandler(new ShareHandler(this, webview));

        webview.setWebViewClient(webClient);
        webview.setWebChromeClient(new HyBirdChromeClient(this));
    }

    /**
     * Checks use the field while the parameter is what gets loaded; every call in this class
     * passes the field itself. A URL that handleUrl routes to a native screen also closes this
     * activity, so the user never sees an empty web screen.
     */
    private void loadUrl(String url) {
        if (StringUtil.isBlank(this.url)) {
            ToastUtil.showToastRes(R.string.error_model_null);
            finish();
        } else if (handleUrl(this.url)) {
            finish();
        } else {
            // logged before uid and token are appended
            Logger.debug("load url %s", url);
            // User parameters are added only here at load time, so the stored url never carries
            // them.
            url = appendUserParams(url);
            webView.loadUrl(url);
        }
    }

    /**
     * Appends uid and token only when both are non-blank. For uid U and token T: "x" becomes
     * "x?uid=U&token=T", "x?" becomes "x?uid=U&token=T", and "x?a=1" becomes
     * "x?a=1&uid=U&token=T". Otherwise the URL is returned unchanged.
     */
    private String appendUserParams(String url) {
        String userid = UserPrefs.getInstance().getUid();
        String token = UserPrefs.getInstance().getToken();
        if (StringUtils.isNotBlank(userid) && StringUtils.isNotBlank(token)) {
            if (url.contains("?")) {
                if (url.endsWith("?")) {
                    url = url + "uid=" + userid + "&token=" + token;
                } else {
                    url = url + "&uid=" + userid + "&token=" + token;
                }
            } else {
                url = url + "?uid=" + userid + "&token=" + token;
            }
        }
        return url;
    }


    /**
     * Looks up the title bar on every call, so repeated calls from onNewIntent just retitle the
     * same view.
     */
    private void initTitleBar(String title) {
        if (StringUtil.isBlank(title)) {
            title = getString(R.string.app_name);
        }

        titleBar = (AbTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleText(title);
        titleBar.showBack();
    }

    /**
     * Stores the three values under the same keys onCreate restores from.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("KEY_TITLE", title);
        outState.putString("KEY_URL", url);
        outState.putString("KEY_SHARE_DESC", shareDesc);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while offline closes the screen at once. Back while online steps back through the
        // WebView history and consumes the key; with no history it closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView != null) {
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    finish();
                    return true;
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    } else {
                        finish();
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the text after the last slash, or empty when there is no slash or the URL ends in
     * one. "a/b/12" gives "12", while "a/b/" and "abc" give "".
     */
    private String extractLastSegment(String url) {
        if (url.contains("/") && !url.endsWith("/")) {
            return url.substring(url.lastIndexOf("/") + 1, url.length());
        }
        return "";
    }

    /**
     * Returns true when the URL was dealt with natively, which tells the caller not to load it.
     * The prefix checks run in order and the first match wins, so reordering them changes which
     * screen opens for a URL that starts with more than one prefix.
     */
    private boolean handleUrl(String url) {
        boolean handled = false;

        if (!DIAL_PREFIX.isEmpty() && url.startsWith(DIAL_PREFIX)) {
            PhoneUtil.dial(context, url);
            handled = true;
        } else {
            // An .apk link is handed to the system viewer and reported as handled. If starting it
            // throws, a toast is shown and the URL still goes through the prefix checks below.
            if (url.endsWith(".apk")) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    ToastUtil.showToast("");
                }
            }
            // 登陆页
            if (url.startsWith(H5UrlUtils.getLoginUrl(context))) {
                LoginUtils.requireLogin(this);
                handled = true;
            }

            // 商品详情
            else if (url.startsWith(H5UrlUtils.getGoodsDetailUrl(context))) {
                // The id is the last path segment; a blank segment only shows a toast but still
                // counts as handled, so the URL is not loaded.
                String last = extractLastSegment(url);
                if (StringUtil.isBlank(last)) {
                    ToastUtil.showToastRes(R.string.error_bundle_null);
                    handled = true;
                } else {
                    int goodId = ParseUtil.toInt(last);
                    GoodsDetailsActivity.start(context, goodId);
                    handled = true;
                }
            }

            // 分享
            else if (url.startsWith(H5UrlUtils.getShareUrl(context))) {
                try {
                    // Takes everything after the first "share" in the URL plus one more character.
                    // For ".../share/XYZ" the +6 skips the five letters and the following slash,
                    // leaving "XYZ". That payload is Base64-decoded and parsed as JSON into a
                    // ShareModel.
                    String json = url.substring(url.indexOf("share") + 6);
                    Logger.debug("json %s", json);
                    String jsondata = new String(Base64.decode(json, Base64.DEFAULT));
                    Logger.debug("jsondata %s", jsondata);
                    ShareModel shareModel = JsonManager.getInstance().getGson().fromJson(jsondata, ShareModel.class);
                    Logger.debug("shareModel %s", String.valueOf(shareModel));
                    if (shareModel != null) {
                        showShare(shareModel);
                    } else {
                        ErrorLogger.report(WebviewActivity.class, "share fail " + url);
                        ToastUtil.showToastRes(R.string.share_fail);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any decode or parse failure is only reported; the URL is still marked
                    // handled below, so it is never loaded.
                    ErrorLogger.report(WebviewActivity.class, e.getMessage());
                }
                handled = true;
            }

            // 店铺
            else if (url.startsWith(H5UrlUtils.getShopUrl(context))) {
                String last = extractLastSegment(url);
                if (StringUtil.isBlank(last)) {
                    ToastUtil.showToastRes(R.string.error_bundle_null);
                    handled = true;
                } else {
                    int shopId = ParseUtil.toInt(last);
                    ShopActivity.start(context, shopId, "");
                    handled = true;
                }
            }

            //搜索
            else if (url.startsWith(H5UrlUtils.getSearchUrl(context))) {
                // A search URL with no last segment opens the plain search screen; otherwise the
                // segment is passed as the search text.
                String last = extractLastSegment(url);
                if (StringUtil.isBlank(last)) {
                    SearchActivity.start(context);
                } else {
                    SearchActivity.start(context, last);
                }
                handled = true;
            }

            // 分类
            else if (url.startsWith(H5UrlUtils.getCategoryUrl(context))) {
                // A category URL without an id opens the category screen; with an id it opens that
                // category's goods list.
                String last = extractLastSegment(url);
                if (StringUtil.isBlank(last)) { // 分类
                    CategoryActivity.start(context);
                } else { // 分类页
                    int categoryId = ParseUtil.toInt(last);
                    SpecialOfferGoodsListActivity.start(context, categoryId, "");
                }
                handled = true;
            }

            //品牌
            else if (url.startsWith(H5UrlUtils.getActivityUrl(context))) {
                // The last segment is passed to BrandActivity as text, not parsed as a number.
                String last = extractLastSegment(url);
                if (StringUtil.isBlank(last)) {
                    ToastUtil.showToastRes(R.string.error_bundle_null);
                    handled = true;
                } else {
                    BrandActivity.start(context, last, "");
                    handled = true;
                }
            }

            //状态列表
            else if (url.startsWith(H5UrlUtils.getEventUrl(context))) {
                String last = extractLastSegment(url);
                if (StringUtil.isBlank(last)) {
                    ToastUtil.showToastRes(R.string.error_bundle_null);
                    handled = true;
                } else {
                    int id = ParseUtil.toInt(last);
                    StatusListActivity.start(context, id);
                    handled = true;
                }
            }

            //订单
            else if (url.startsWith(H5UrlUtils.getOrderListUrl(context))) {
                String last = extractLastSegment(url);
                if (StringUtil.isBlank(last)) {
                    ToastUtil.showToastRes(R.string.error_bundle_null);
                    handled = true;
                } else {
                    int id = ParseUtil.toInt(last);
                    OrderActivity.start(context, id);
                    handled = true;
                }
            }

            // 我的优惠券
            else if (url.startsWith(H5UrlUtils.getMyCouponUrl(context))) {
                MyCouponActivity.start(context);
                handled = true;
            }

            // 特卖城
            else if (url.startsWith(H5UrlUtils.getSpecialOfferUrl(context))) {
                // Posts a SizeHolder event before opening MainActivity.
                EventBus.getDefault().post(new SizeHolder());
                ActivityNavigator.start(context, MainActivity.class);
                handled = true;
            }
        }

        return handled;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity lifecycle to the WebView so its own work resumes here and pauses
        // in onPause.
        webView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * Reloads the stored URL after a login, so appendUserParams runs again and adds whatever uid
     * and token are stored at that point.
     */
    public void onEvent(EmptyEvents.LoginEvent event) {
        loadUrl(url);
    }

    /*
         通知webview title的显示隐藏
     */
    public void onEvent(OffsetHolder.OffsetItem event) {
        if (event != null) {
            // The event's offset field is passed straight to setVisibility, so it must hold a View
            // visibility constant.
            titleBar.setVisibility(event.offset);
        }
    }

    /**
     * TYPE_FIRST asks the page to refresh, TYPE_SECOND sends it a message, and any other type is
     * ignored.
     */
    public void onEvent(MineRefreshEvent event) {
        int type = event.type;
        if (MineRefreshEvent.TYPE_FIRST == type) {
            jsBridge.notifyRefresh();
        } else if (MineRefreshEvent.TYPE_SECOND == type) {
            jsBridge.notifyMessage("");
        }
    }

    /**
     * 分享
     */
    private void showShare(final ShareModel shareModel) {

        // The dialog is built on first use and reused; each call only replaces its title, summary
        // and target URL before showing it.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        ShareParamModel shareParamModel = new ShareParamModel();
        shareParamModel.setTitle(shareModel.title);
        shareParamModel.setSummary(shareModel.content);
        shareParamModel.setTargetUrl(shareModel.url);
        shareDialog.setShareParam(shareParamModel);
        shareDialog.show();
    }
}
