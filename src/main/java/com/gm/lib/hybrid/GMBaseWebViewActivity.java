/*
 * Hosts an H5 page in a WebView, with a title bar that the page can change. onContentReady finds
 * the views and sets the title. It then lets subclasses adjust the WebView before setupWebView
 * registers the URL handlers, installs the clients and writes cookies, and finally loads the page.
 * The handlers post events on the default EventBus, and the onEvent methods here update the title
 * bar or close the screen. Subclasses fill url, title, appTag, cookieParams and extraClients
 * before content is ready.
 */
package com.gm.lib.hybrid;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.gm.b.util.CollectionUtil;
import com.gm.b.util.Logger;
import com.gm.b.util.StringUtil;
import com.gm.hybird.base.HyBirdChromeClient;
import com.gm.hybird.base.HyBirdWebViewClient;
import com.gm.hybird.base.UrlHandler;
import com.gm.hybird.config.SdkConfig;
import com.gm.hybird.util.WebViewConfig;
import com.gm.hybird.widget.ProgressWebView;
import com.gm.lib.R;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.hybrid.event.CloseEvent;
import com.gm.lib.hybrid.event.TitleBarEvents;
import com.gm.lib.hybrid.handler.CallServiceHandler;
import com.gm.lib.hybrid.handler.CloseHandler;
import com.gm.lib.hybrid.handler.HomeHandler;
import com.gm.lib.hybrid.handler.LoginHandler;
import com.gm.lib.hybrid.handler.OpenNewPageHandler;
import com.gm.lib.hybrid.handler.SearchHandler;
import com.gm.lib.hybrid.handler.ShareHandler;
import com.gm.lib.hybrid.handler.TitleHandler;
import com.gm.lib.hybrid.handler.TitleLeftHandler;
import com.gm.lib.hybrid.handler.TitleRightHandler;
import com.gm.lib.hybrid.handler.ToastHandler;
import com.gm.lib.hybrid.handler.UserInfoHandler;
import com.gm.lib.prefs.UserPrefs;
import com.gm.lib.utils.ImageLoader;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.utils.StringUtils;
import com.gm.lib.utils.ViewUtil;
import com.gm.lib.views.titlebar.AbTitleBar;

import de.greenrobot.event.EventBus;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class GMBaseWebViewActivity extends GMBaseActivity {


    public ProgressWebView webView;
    public AbTitleBar titleBar;
    public HyBirdWebViewClient webViewClient;
    /**
     * Kept so that clicks on views added to the right of the title bar can call back into the
     * handler that added them.
     */
    TitleRightHandler titleRightHandler;
    /**
     * Read by onContentReady for the first load, and by syncCookies as the URL the cookies are set
     * on.
     */
    public String url = "";
    public String title = "";
    public String appTag = "";
    /**
     * Each entry becomes one cookie in syncCookies; uid and token are added there when the user
     * has both.
     */
    public ArrayMap<String,String> cookieParams = new ArrayMap<>();
    //保存extra client(可以由子类调用)
    public ArrayList<UrlHandler> extraClients = new ArrayList<>();
    //标题为空时显示的标题
    public int defaultTitleRes = R.string.app_name;


    @Override
    protected int getLayoutId() {
        return R.layout.base_webview_layout;
    }

    /**
     * Order matters: the title bar and the trimmed url must exist before setupWebView, whose
     * syncCookies reads url. The onWebViewCreated hook runs before the built-in configuration.
     */
    @Override
    protected void onContentReady() {
        super.onContentReady();
        webView = (ProgressWebView) ViewUtil.findView(this,R.id.wv_webview);
        loadTitleBar(title);
        if(!StringUtil.isBlank(url)){
            url = url.trim();
        }
        onWebViewCreated(webView);
        setupWebView(webView);
        loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets the onEvent methods receive what the handlers post; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //清空cookie参数
        clearCookieParams();
    }

    /**
     * CloseHandler posts this on the default bus, so every registered instance of this activity
     * finishes, not only the page that asked.
     */
    public void onEvent(CloseEvent event) {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * visible is a View visibility constant, VISIBLE or GONE, as produced by TitleHandler.
     */
    public void onEvent(TitleBarEvents.TitleVisibleEvent event) {

        if (titleBar != null && event != null) {
            titleBar.setVisibility(event.visible);
        }
    }

    //接收右侧图片点击事件
    public void onEvent(TitleBarEvents.TitleRightIconEvent event) {
        // Makes the bar visible, loads the icon into the image view from getCommonImageView and
        // adds it on the right; a click calls onSuccess on the stored TitleRightHandler.
        if (titleBar != null && event != null) {
            showTitleBar();
            ImageView  imageView = titleBar.getCommonImageView();
            ImageLoader.display(event.icon,imageView);
            titleBar.addRightView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(titleRightHandler!=null){
                        titleRightHandler.onSuccess();
                    }
                }
            });
        }
    }

    /**
     * Adds the text on the right of the bar; its click goes to the same TitleRightHandler callback
     * as the icon does.
     */
    public void onEvent(TitleBarEvents.TitleRightTextEvent event) {
        if (titleBar != null && event != null) {
            showTitleBar();
            titleBar.addRightText(event.text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(titleRightHandler!=null){
                        titleRightHandler.onSuccess();
                    }
                }
            });
        }
    }

    public void onEvent(TitleBarEvents.TitleTextEvent event) {
        if (titleBar != null && event != null) {
            showTitleBar();
            titleBar.setTitleText(event.title);
        }
    }

    public void onEvent(TitleBarEvents.TitleLeftVisibleEvent event) {
        // Forces the bar itself visible, then changes only the left icon's visibility.
        if (titleBar != null && event != null) {
            showTitleBar();
            ImageView imageView =  titleBar.getLefIcon();
            imageView.setVisibility(event.visible);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }


    public void loadTitleBar(String title){
        titleBar = (AbTitleBar) ViewUtil.findView(this,R.id.wv_titlebar);
        // Falls back to defaultTitleRes when the given title is blank.
        if(StringUtil.isBlank(title)){
            titleBar.setTitleText(ResourceUtil.getString(defaultTitleRes));
        }else {
            titleBar.setTitleText(title);
        }
        titleBar.setup();
    }

    //显示titlebar
    private void showTitleBar(){
        // isShown is also false when an ancestor view is hidden, but only the bar's own visibility
        // is changed here.
        if(!titleBar.isShown()){
            titleBar.setVisibility(View.VISIBLE);
        }
    }


    //add 扩展 webview配置
    public void onWebViewCreated(WebView webView){

    }

    /**
     * Ignores its argument and binds the chrome client to this activity; subclasses may override
     * this to supply another client.
     */
    public HyBirdChromeClient createChromeClient(Activity activity){
        return new HyBirdChromeClient(this);
    }

    public HyBirdWebViewClient createWebViewClient(WebView webView){
        // interceptUrl is answered by shouldOverrideUrl, the same check that loadUrl applies to
        // the first URL.
        return new HyBirdWebViewClient(this,webView) {
            @Override
            public boolean interceptUrl(String newurl) {
                Logger.debug("url %s",newurl);
               return shouldOverrideUrl(newurl);
            }
        };
    }

    /**
     * Sets the SDK version and applies the shared settings, then builds the client. The built-in
     * handlers are registered first, then each handler in extraClients, so extraClients must be
     * filled before onContentReady. Both clients are installed before cookies are synced.
     */
    public void setupWebView(WebView view) {
        //设置app版本号
        SdkConfig.setVersion(appTag);
        //基本配置
        WebViewConfig.configureWebView(view);
        //注册基本webview client
        webViewClient = createWebViewClient(view);
        //登录
        webViewClient.registerHandler(new LoginHandler(this,webView));
        //分享
        webViewClient.registerHandler(new ShareHandler(this,webView));
       //search
        webViewClient.registerHandler(new SearchHandler(this,webView));
        //tabswitch
        webViewClient.registerHandler(new HomeHandler(this,webView));
        //标题
        webViewClient.registerHandler(new TitleHandler(this,webView));
        //title bar right
        titleRightHandler = new TitleRightHandler(this,webView);
        webViewClient.registerHandler(titleRightHandler);
        //title left
        webViewClient.registerHandler(new TitleLeftHandler(this,webView));
        //open new page
        webViewClient.registerHandler(new OpenNewPageHandler(this,webView));
        //关闭界面
        webViewClient.registerHandler(new CloseHandler(this,webView));
        //用户信息
        webViewClient.registerHandler(new UserInfoHandler(this,webView));
        //message
        webViewClient.registerHandler(new ToastHandler(this,webView));
        //打电话
        webViewClient.registerHandler(new CallServiceHandler(this,webView));
        if(CollectionUtil.isNotEmpty(extraClients)){
            for (UrlHandler handler:extraClients){
                webViewClient.registerHandler(handler);
            }
        }
        view.setWebViewClient(webViewClient);
        //webChromeClient
        view.setWebChromeClient(createChromeClient(this));
        syncCookies();
    }

    public void clearCookieParams() {
        if (cookieParams != null) {
            cookieParams.clear();
        }
    }

    /**
     * Removes every existing cookie first, so only the ones written here remain; a blank url or
     * null cookieParams leaves none. Each entry becomes a one-hour cookie for the whole site: uid
     * 42 gives uid=42;Max-Age=3600;Path=/.
     */
    public void syncCookies() {
       CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.removeAllCookie();
                if(StringUtil.isBlank(url)){
                    return;
                }
       if(cookieParams==null){
           return;
       }
       String uid = UserPrefs.getInstance().getUid();
       String token = UserPrefs.getInstance().getToken();
       // uid and token are added only as a pair, and they stay in cookieParams until onDestroy
       // clears it.
       if(StringUtils.isNotBlank(uid)&&StringUtils.isNotBlank(token)){
           cookieParams.put("uid",uid);
           cookieParams.put("token",token);
       }
       for (int i = 0; i < cookieParams.size(); i++) {
           String value = String.format("%s=%s;Max-Age=3600;Path=/", cookieParams.keyAt(i), cookieParams.valueAt(i));
           cookieManager.setCookie(url, value);
       }
       Logger.debug("--cookies--- %s", cookieParams.keySet().toString());
    }

    /**
     * The parameter shadows the url field, so the changes below affect only what is loaded, not
     * the field used for cookies.
     */
    public void loadUrl(String url){
        Logger.debug("url %s",url);
        // A blank URL shows an error toast and closes the screen.
        if(StringUtil.isBlank(url)){
            ToastUtil.show(R.string.error_model_null);
            finish();
        }else {
            url = url.trim();
            // A URL that shouldOverrideUrl claims is never loaded, and the screen closes.
            if(shouldOverrideUrl(url)){
                finish();
            }else {
                if(url.startsWith("www")){
                    url = "http://"+url;
                }
                //如果不包含 uid和token 拼接上
                if(url.contains("vendorsite")&&!(url.contains("uid")&&url.contains("token"))){
                    // The check works on substrings, so a URL that mentions both uid and token
                    // anywhere is left as it is.
                    url = appendAuthParams(url);
                }
                Logger.debug("load url %s",url);
                webView.loadUrl(url);
            }
        }
    }


    /**
     * Inserts uid and token right after the path and query, before any fragment. The URL comes
     * back unchanged when either value is blank or the URL cannot be parsed. For example, /p?a=1#f
     * becomes /p?a=1&uid=U&token=T#f, and /p becomes /p?uid=U&token=T.
     */
    private String appendAuthParams(String url){
        String uid = UserPrefs.getInstance().getUid();
        String token = UserPrefs.getInstance().getToken();
        if(StringUtils.isNotBlank(uid)&&StringUtils.isNotBlank(token)){
            String params = "uid="+uid+"&token="+token;
            try {
                URL netUrl = new URL(url);
                //去除域名
                String path = netUrl.getPath();
                String queryPath = netUrl.getQuery();
                if(!StringUtil.isBlank(queryPath)){
                        path +="?"+queryPath;
                }
                // the last match is the path itself: an empty or "/" path also matches inside the scheme
                int end = url.lastIndexOf(path) + path.length();
                // With no existing query the params start one with ?; otherwise they join it with
                // &.
                if(StringUtil.isBlank(queryPath)){
                    url = url.substring(0, end)+"?"+params+url.substring(end);
                }else {
                    url = url.substring(0, end)+"&"+params+url.substring(end);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return  url;

    }

    /**
     * The default keeps every URL; a subclass returns true to stop loadUrl from loading a URL and
     * to answer the client's interceptUrl.
     */
    public boolean shouldOverrideUrl(String url) {
        return false;
    }

}
