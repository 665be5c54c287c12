/*
 * Sends a web page's "category" request to the goods list for one category, or to the general
 * category screen when the page names none.
 */
package com.sytalio.tuan.ui.web.handlers;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.b.util.ParseUtil;
import com.gm.b.util.StringUtil;
import com.gm.hybird.handler.BaseUrlHandler;
import com.sytalio.tuan.entity.h5.H5CommonItemModel;
import com.sytalio.tuan.ui.category.CategoryActivity;
import com.sytalio.tuan.ui.tab_special_offer.SpecialOfferGoodsListActivity;

public class CategoryHandler extends BaseUrlHandler<H5CommonItemModel> {

    public CategoryHandler(Activity activity, WebView webview) {
        super(activity, webview);
    }

    @Override
    public Class getHandleClass2() {
        return H5CommonItemModel.class;
    }

    @Override
    public String getHost() {
        return "category";
    }

    @Override
    public boolean handleObject(H5CommonItemModel model) {
        // A null model or blank categoryId is not treated as an error: the handler falls back to
        // the category screen and still returns true.
        if (model != null && !StringUtil.isBlank(model.categoryId)) {
            // The categoryId arrives as a string and is converted to int with ParseUtil before
            // being passed on; the trailing empty string is a fixed argument.
            int categoryId = ParseUtil.toInt(model.categoryId);
            SpecialOfferGoodsListActivity.start(activity, categoryId,"");
        } else {
            CategoryActivity.start(activity);
        }
        return true;
    }
}
