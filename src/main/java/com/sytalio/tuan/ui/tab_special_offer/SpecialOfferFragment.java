/*
 * Container for the special-offer tab. It inflates its layout, wires the category icon and the
 * search bar, and places a SpecialOfferFragmentChild in its container; the child loads and shows
 * the goods. A category tap is logged through StatisticsUtil before CategoryActivity opens, while
 * a search tap goes straight to SearchActivity.
 */
package com.sytalio.tuan.ui.tab_special_offer;

import android.view.View;
import android.widget.LinearLayout;

import com.gm.statistics.util.StatisticsUtil;
import com.gm.b.util.FragmentUtil;
import com.gm.lib.base.GMBaseFragment;
import com.sytalio.tuan.R;
import com.sytalio.tuan.ui.category.CategoryActivity;
import com.sytalio.tuan.ui.search.SearchActivity;

public class SpecialOfferFragment extends GMBaseFragment implements View.OnClickListener {

    public static SpecialOfferFragment newInstance() {
        SpecialOfferFragment f = new SpecialOfferFragment();
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.special_offer_fragment;
    }

    @Override
    protected void onContentViewReady(View self) {
        super.onContentViewReady(self);
        initViews(self);
        initChildFragment();

    }

    private void initViews(View self) {
        findView(self, R.id.iv_category).setOnClickListener(this);

        LinearLayout llSearchGoods = findView(self, R.id.so_search);
        llSearchGoods.setOnClickListener(this);

    }

    /**
     * Embeds the child fragment that does all the data loading; it runs after initViews inside
     * onContentViewReady.
     */
    private void initChildFragment() {
        SpecialOfferFragmentChild fragmentFour = SpecialOfferFragmentChild.newInstance();
        FragmentUtil.replaceChildFragment(this, fragmentFour, R.id.special_offer_container);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_category:
                StatisticsUtil.trackEvent(activity,"CLICK_PAGE_GOODS_CATEGORY");
                CategoryActivity.start(activity);
                break;
            case R.id.so_search:
                SearchActivity.start(activity);
                break;
        }
    }
}
