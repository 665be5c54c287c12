/*
 * The "all goods" tab of a shop. It nests three ShopFragment lists for the same shop: default
 * order, sales order and price order. All three are added at once to one child container, and the
 * base class's switchFragment decides which one is visible. The shop id arrives through the
 * arguments bundle built by newInstance.
 */
package com.sytalio.tuan.ui.shop;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.sytalio.tuan.R;
import com.sytalio.tuan.ui.goodslist.BaseGoodsSortListFragment;

public class GoodsListFragment extends BaseGoodsSortListFragment {

    private int shopId;
    private int type;
    private FragmentTransaction transaction;
    private boolean initialized = false;
    private boolean ready = false;

    public static GoodsListFragment newInstance(int type, int shopId) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_TYPE", type);
        args.putInt("KEY_SHOPID", shopId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // The second argument is the sort type that ShopFragment.loadGoods reads: 0 is default, 1
        // is sales, 2 is price. The last argument, 0, makes loadGoods honour that sort. initData
        // uses shopId, so handleArguments must already have run.
        defaultFragment = ShopFragment.newInstance(shopId, 0, 0);
        saleFragment = ShopFragment.newInstance(shopId, 1, 0);
        priceFragment = ShopFragment.newInstance(shopId, 2, 0);

        transaction = getChildFragmentManager().beginTransaction();

        transaction.add(R.id.fl_goodslist_container, defaultFragment);
        transaction.add(R.id.fl_goodslist_container, saleFragment);
        transaction.add(R.id.fl_goodslist_container, priceFragment);
        // The three lists are added in one transaction and committed before switchFragment selects
        // the default tab, so the fragments it switches between have already been added.
        transaction.commit();
        switchFragment(R.id.rl_default);
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // The keys match the ones newInstance writes. A missing key reads as 0.
        shopId = arguments.getInt("KEY_SHOPID");
        type = arguments.getInt("KEY_TYPE");
    }


}
