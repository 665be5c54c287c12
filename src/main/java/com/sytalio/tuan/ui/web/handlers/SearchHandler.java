/*
 * Opens the search screen for a "search" request from a web page, filled in with the page's
 * keyword when one is given.
 */
package com.sytalio.tuan.ui.web.handlers;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.b.util.StringUtil;
import com.gm.hybird.handler.BaseUrlHandler;
import com.sytalio.tuan.entity.h5.H5CommonItemModel;
import com.sytalio.tuan.ui.search.SearchActivity;

/**
 * 搜索页
 */
public class SearchHandler extends BaseUrlHandler<H5CommonItemModel> {

    public SearchHandler(Activity activity, WebView webview) {
        super(activity, webview);
    }

    @Override
    public Class getHandleClass2() {
        return H5CommonItemModel.class;
    }

    @Override
    public String getHost() {
        return "search";
    }

    @Override
    public boolean handleObject(H5CommonItemModel model) {
        // A null model or blank keyword is not an error: the plain search screen opens instead and
        // the method still returns true.
        if (model != null && !StringUtil.isBlank(model.keyword)) {
            SearchActivity.start(activity, model.keyword);
        } else {
            SearchActivity.start(activity);
        }
        return true;
    }
}
