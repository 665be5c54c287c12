/*
 * Shows a goods page in a web view. handleArguments stores the URL from the KEY_URL argument; once
 * the content view is ready, the web view is configured through H5UrlUtils and loads that URL.
 */
package com.sytalio.tuan.ui.goods;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.gm.lib.base.GMBaseFragment;
import com.sytalio.tuan.R;
import com.sytalio.tuan.utils.H5UrlUtils;
import com.sytalio.tuan.views.ExtendedWebView;

public class GoodsDetailWebViewFragment extends GMBaseFragment {
    private String url = "";

    @Override
    public void handleArguments(Bundle arg) {
        super.handleArguments(arg);
        url = arg.getString("KEY_URL");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.goods_detail_webview_fragment;
    }

    @Override
    protected void onContentViewReady(View rootView) {
        super.onContentViewReady(rootView);
        loadWebView((ExtendedWebView) findView(rootView, R.id.ewb_goods));
    }

    private void loadWebView(ExtendedWebView webView) {
        H5UrlUtils.initWebView(webView);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
    }
}
