/*
 * Shows a product's description and its parameters in two WebViews, switched by a radio group; the
 * description is visible first. Both URLs are loaded when the views are set up, so switching tabs
 * only toggles visibility. The fragment is on the default EventBus between onCreate and onDestroy.
 * SKU events replace the parameters URL with that SKU's tags_url and reload the parameters view.
 */
package com.sytalio.tuan.ui.goods;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gm.hybird.util.WebViewConfig;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.utils.StringUtils;
import com.sytalio.tuan.entity.goods.SkuModel;
import com.sytalio.tuan.event.SkuContainer;

import de.greenrobot.event.EventBus;

public class GoodsIntroduceFragment extends GMBaseFragment {
    RadioButton paramsTab, detailTab;
    RadioGroup switchGroup;
    WebView paramsWebView, detailWebView;

    String paramsUrl = "";
    String detailUrl = "";

    public static GoodsIntroduceFragment newInstance(String detailUrl, String paramsUrl) {
        return GoodsIntroduceFragment_.builder().paramsUrl(paramsUrl).detailUrl(detailUrl).build();
    }

    void initViews() {
        // Null URLs become empty strings before they are passed to loadUrl.
        paramsUrl = (paramsUrl == null) ? "" : paramsUrl;
        detailUrl = (detailUrl == null) ? "" : detailUrl;

        setupWebView(detailWebView);
        setupWebView(paramsWebView);

        paramsWebView.loadUrl(paramsUrl);
        detailWebView.loadUrl(detailUrl);

        paramsWebView.setVisibility(View.GONE);
        detailWebView.setVisibility(View.VISIBLE);

        switchGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the parameters tab shows the description.
                if (checkedId == paramsTab.getId()) {
                    paramsWebView.setVisibility(View.VISIBLE);
                    detailWebView.setVisibility(View.GONE);
                } else {
                    paramsWebView.setVisibility(View.GONE);
                    detailWebView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //------------- 跟新参数
    public void updateParamsUrl(String tag_url) {
        // Reloads when the current URL is empty or differs from the new one; a current "x" and a
        // new "x" does nothing, while "x" and "y" reloads.
        if (!StringUtils.isNotEmpty(paramsUrl) || !paramsUrl.equals(tag_url)) {
            paramsUrl = (tag_url == null) ? "" : tag_url;
            // The WebView is null before the views are bound and after onDestroyView, so only the
            // field changes; initViews loads it once the views exist.
            if (paramsWebView != null) paramsWebView.loadUrl(paramsUrl);
        }
    }

    public void onEvent(SkuContainer.SkuDetailHolder event) {
        updateParamsUrl(event.sku.tags_url);
    }

    public void onEvent(SkuContainer.SkuHolder event) {
        SkuModel sku = event.sku;
        // A null SKU clears the parameters URL.
        updateParamsUrl((sku == null) ? "" : sku.tags_url);
    }

    private void setupWebView(WebView webView) {
        WebViewConfig.configureWebView(webView);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
