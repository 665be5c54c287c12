/*
 * Default-order goods list for one category: newInstance stores the category id under "KEY_ID",
 * and handleArguments reads it back and passes it to setCatId on the base class all three tab
 * lists share.
 */
package com.sytalio.tuan.ui.tab_special_offer;

import android.os.Bundle;

/**
 * 商品列表默认排序列表类
 */
public class TabDefaultGoodsListFragment extends SpecialOfferGoodsListChildFragment {

    public static TabDefaultGoodsListFragment newInstance(int cat_id) {
        TabDefaultGoodsListFragment fragment = new TabDefaultGoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_ID", cat_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        setCatId(bundle.getInt("KEY_ID"));
    }

}
