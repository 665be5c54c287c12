/*
 * Category list screen whose code wires two controls: a back icon that finishes the activity and a
 * search bar that opens SearchActivity. The layout supplies everything else. initViews runs in
 * onContentReady, after the layout is set, so the views can be found.
 */
package com.sytalio.tuan.ui.tab_special_offer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gm.lib.base.GMBaseActivity;
import com.sytalio.tuan.R;
import com.sytalio.tuan.ui.search.SearchActivity;

/**
 * 分类列表
 */
public class SpecialOfferCategoryListActivity extends GMBaseActivity implements View.OnClickListener {


    @Override
    protected int getLayoutId() {
        return R.layout.so_category_activity;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        initViews();
    }

    private void initViews() {
        ((ImageView) findView(R.id.iv_back_category)).setOnClickListener(this);
        LinearLayout llSearchGoods = findView(R.id.ll_back_search);
        llSearchGoods.setOnClickListener(this);
    }

    /**
     * Clicks from any other view fall through the switch and do nothing.
     */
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
