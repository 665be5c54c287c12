/*
 * Hosts three CouponGoodsListChildFragment tabs, in default, sales and price order, which share
 * one coupon id and request type and sit in fl_goodslist_container. handleArguments must run
 * before initData, because initData reads itemId and reqType to build the tabs. After adding them,
 * it calls switchFragment to show the default tab.
 */
package com.sytalio.tuan.ui.coupon;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.sytalio.tuan.R;
import com.sytalio.tuan.ui.goodslist.BaseGoodsSortListFragment;

public class CouponGoodsListTabFragment extends BaseGoodsSortListFragment {
    private int itemId;
    public int reqType;
    private FragmentTransaction transaction;

    public static CouponGoodsListTabFragment newInstance(int requestType, int id) {
        CouponGoodsListTabFragment couponGoodsListTabFragment = new CouponGoodsListTabFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_ID", id);
        args.putInt("KEY_REQ_TYPE", requestType);
        couponGoodsListTabFragment.setArguments(args);

        return couponGoodsListTabFragment;
    }

    @Override
    public void initData() {
        // The first argument is the tab type used by setSortByType: 0 default, 1 sales, 2 price.
        defaultFragment = CouponGoodsListChildFragment.newInstance(0, reqType, itemId);

        saleFragment = CouponGoodsListChildFragment.newInstance(1, reqType, itemId);

        priceFragment = CouponGoodsListChildFragment.newInstance(2, reqType, itemId);

        transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fl_goodslist_container, defaultFragment);
        transaction.add(R.id.fl_goodslist_container, saleFragment);
        transaction.add(R.id.fl_goodslist_container, priceFragment);
        // All three tabs are added in a single commit; switchFragment then picks which one is
        // shown.
        transaction.commit();

        switchFragment(R.id.rl_default);
    }

    @Override
    public void handleArguments(Bundle savedInstanceState) {
        super.handleArguments(savedInstanceState);
        itemId = savedInstanceState.getInt("KEY_ID");
        reqType = savedInstanceState.getInt("KEY_REQ_TYPE");
    }
}
