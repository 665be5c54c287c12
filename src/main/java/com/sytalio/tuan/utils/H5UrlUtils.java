/*
 * Resolves the URLs of the web pages the app opens. Each is read from the online configuration
 * service under its own key, and a built-in default is used when the value is blank. initWebView
 * hands a WebView to the shared hybrid configuration.
 */
package com.sytalio.tuan.utils;

import android.content.Context;
import android.webkit.WebView;

import com.gm.b.util.StringUtil;
import com.gm.hybird.util.WebViewConfig;
import com.umeng.onlineconfig.OnlineConfigAgent;

/**
 * 功能页面链接（H5）
 */
public class H5UrlUtils {

    /**
     * 根据配置内容返回配置的url，未配置时返回默认url
     */
    private static String getConfigUrl(Context context, String mKey, String defaultUrl) {
        // The key is looked up through OnlineConfigAgent on every call; nothing is cached in this
        // class.
        String url = OnlineConfigAgent.getInstance().getConfigParams(context, mKey);
        // Any value that StringUtil.isBlank does not treat as blank wins over the default and is
        // returned unchanged, so a change to the remote value redirects the page without an app
        // update.
        if (!StringUtil.isBlank(url)) {
            return url;
        } else {
            return defaultUrl;
        }
    }

    /** 商品详情页面 */
    public static String getGoodsDetailUrl(Context context) {
        // Each public getter only pairs a config key with its default. Adding a page means adding
        // a key and default here, and keeping the key in step with the remote configuration.
        return getConfigUrl(context, "h5_url_goods_detail", "http://act.petmall.example/act/view/");
    }

    /** 登录页面 */
    public static String getLoginUrl(Context context) {
        return getConfigUrl(context, "h5_url_login", "http://act.petmall.example/act/login/");
    }

    /** 分享页面 */
    public static String getShareUrl(Context context) {
        return getConfigUrl(context, "h5_url_share", "http://act.petmall.example/act/share/");
    }

    /** 商户详情页面 */
    public static String getShopUrl(Context context) {
        return getConfigUrl(context, "h5_url_shop", "http://act.petmall.example/act/shop/");
    }

    /** 团购大类页面 */
    public static String getCategoryUrl(Context context) {
        return getConfigUrl(context, "h5_url_category", "http://act.petmall.example/act/category/");
    }

    /** 搜索商品页面 */
    public static String getSearchUrl(Context context) {
        return getConfigUrl(context, "h5_url_search", "http://act.petmall.example/act/search/");
    }

    /** h5活动详情页面 */
    public static String getActivityUrl(Context context) {
        return getConfigUrl(context, "h5_url_activity", "http://act.petmall.example/act/activity/");
    }

    /** h5事件详情页面 */
    public static String getEventUrl(Context context) {
        return getConfigUrl(context, "h5_url_event", "http://act.petmall.example/act/event/");
    }

    /** h5订单列表 */
    public static String getOrderListUrl(Context context) {
        return getConfigUrl(context, "h5_url_orderlist", "http://act.petmall.example/act/orderlist/");
    }

    /** h5我的电子券列表 */
    public static String getMyCouponUrl(Context context) {
        return getConfigUrl(context, "h5_url_mycoupon", "http://act.petmall.example/act/mycoupon/");
    }

    /** 特价专场 */
    public static String getSpecialOfferUrl(Context context) {
        // Unlike the other defaults, this one has no trailing slash, so anything appended to it
        // needs its own separator.
        return getConfigUrl(context, "h5_url_specialoffer", "http://act.petmall.example/act/home/specialoffer");
    }

    /**
     * 配置通用的webview
     */
    public static void initWebView(WebView webView) {
        // All settings come from WebViewConfig, so changes there affect every WebView set up
        // through this method.
        WebViewConfig.configureWebView(webView);
    }

}
