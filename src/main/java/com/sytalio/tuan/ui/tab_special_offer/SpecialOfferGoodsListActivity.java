/*
 * Goods list screen for one category. start packs the category id and name into extras,
 * handleExtras reads them back, and onContentReady wires the search bar and places a
 * SpecialOfferGoodsListFragment built from the category id. The back icon finishes the activity
 * and the search bar opens SearchActivity.
 */
package com.sytalio.tuan.ui.tab_special_offer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.sytalio.tuan.R;
import com.sytalio.tuan.ui.search.SearchActivity;

/**
 * 商品列表
 */
public class SpecialOfferGoodsListActivity extends GMBaseActivity implements View.OnClickListener {

    private int categoryId;
    private String title = "";

    @Override
    protected int getLayoutId() {
        return R.layout.special_offer_list_activity;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        initSearchBar();
        initFragment();
    }

    /**
     * The keys must match those written by start. If they are absent, Bundle returns 0 for KEY_ID
     * and null for KEY_TITLE.
     */
    @Override
    public void handleExtras(Bundle extras) {
        super.handleExtras(extras);
        categoryId = extras.getInt("KEY_ID");
        title = extras.getString("KEY_TITLE");
    }

    private void initFragment() {
        // The leading 0 is passed through unchanged; categoryId must already have been read from
        // the extras.
        SpecialOfferGoodsListFragment fragment = SpecialOfferGoodsListFragment.newInstance(0, categoryId);
        FragmentUtil.replaceFragment(this, fragment, R.id.fl_category_container);
    }

    private void initSearchBar() {
        TextView tvTitle = findView(R.id.so_search_keyword);
        // Clears the keyword text; the stored title is not shown by this code.
        tvTitle.setText("");

        findView(R.id.iv_back_category).setOnClickListener(this);

        LinearLayout llSearchGoods = findView(R.id.ll_back_search);
        llSearchGoods.setOnClickListener(this);
    }

    /**
     * Puts the two values under the keys that handleExtras reads, then starts this activity
     * through ActivityNavigator.
     */
    public static void start(Context context, int categoryId, String categoryName) {
        Bundle options = new Bundle();
        options.putInt("KEY_ID", categoryId);
        options.putString("KEY_TITLE", categoryName);
        ActivityNavigator.startWithExtras(context, SpecialOfferGoodsListActivity.class, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_category:
                finish();
                break;

            case R.id.ll_back_search:
                SearchActivity.start(this);
                break;
        }
    }
}
