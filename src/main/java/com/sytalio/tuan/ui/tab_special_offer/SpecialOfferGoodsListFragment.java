/*
 * Hosts three goods lists for one category, each sorted a different way, in a single container. It
 * reads the list type and category id from its arguments. It then builds the default, sales and
 * price child fragments with that category id, adds all three to the same container in one child
 * transaction, and calls switchFragment with the default tab's id.
 */
package com.sytalio.tuan.ui.tab_special_offer;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.sytalio.tuan.R;
import com.sytalio.tuan.ui.goodslist.BaseGoodsSortListFragment;

public class SpecialOfferGoodsListFragment extends BaseGoodsSortListFragment {

    private int categoryId;

    private int listType;
    private FragmentTransaction transaction;

    public static SpecialOfferGoodsListFragment newInstance(int listType, int categoryId) {
        SpecialOfferGoodsListFragment fragment = new SpecialOfferGoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_TYPE", listType);
        bundle.putInt("KEY_ID", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        defaultFragment = TabDefaultGoodsListFragment.newInstance(categoryId);
        saleFragment = TabSaleGoodsListFragment.newInstance(categoryId);
        priceFragment = TabPriceGoodsListFragment.newInstance(categoryId);

        // All three children are added in one transaction, so the switchFragment call that follows
        // chooses among fragments already placed in the container.
        transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fl_goodslist_container, defaultFragment);
        transaction.add(R.id.fl_goodslist_container, saleFragment);
        transaction.add(R.id.fl_goodslist_container, priceFragment);
        transaction.commit();
        switchFragment(R.id.rl_default);
    }


    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        categoryId = bundle.getInt("KEY_ID");
        listType = bundle.getInt("KEY_TYPE");

    }
}
