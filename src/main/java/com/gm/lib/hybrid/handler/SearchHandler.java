/*
 * Turns the page's search request into one of two events. A non-blank keyword gives a keyword
 * search; anything else gives a search over everything.
 */
package com.gm.lib.hybrid.handler;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.b.util.StringUtil;
import com.gm.hybird.handler.BaseUrlHandler;
import com.gm.lib.hybrid.event.SearchEvents;
import com.gm.lib.hybrid.model.H5CommonItemModel;

import de.greenrobot.event.EventBus;

public class SearchHandler extends BaseUrlHandler<H5CommonItemModel> {
        public SearchHandler(Activity activity, WebView webView) {
                super(activity, webView);
        }

        @Override
        public String getHost() {
                return "search";
        }

        @Override
        public Class getHandleClass2() {
                return H5CommonItemModel.class;
        }

        @Override
        public boolean handleObject(final H5CommonItemModel model) {
                // A null model takes the search-all branch instead of failing, so this handler
                // never calls sendMessage.
                if(model!=null&&!StringUtil.isBlank(model.keyword)){
                        //关键字搜索
                        EventBus.getDefault().post(new SearchEvents().new SearchKeywordEvent(model.keyword));
                }else {
                        //无关键字,搜索全部
                        EventBus.getDefault().post(new SearchEvents().new SearchAllEvent());
                }
                // True on every path.
                return true;
        }
}
