/*
 * Price-sorted goods list for one category that reloads from page 1 whenever a
 * ToggleContainer.SelectedState event arrives. The event picks the sort mode, which is kept in a
 * field so later pages from loadPage use the same order. The price mode goes in the first
 * loadGoods argument with 0 in the second, the reverse of the sales list.
 */
package com.sytalio.tuan.ui.tab_special_offer;

import android.os.Bundle;

import com.sytalio.tuan.entity.goods.GoodsReq;
import com.sytalio.tuan.event.ToggleContainer;

import de.greenrobot.event.EventBus;

/**
 * 根据价格排序  升 降 交替
 */
public class TabPriceGoodsListFragment extends SpecialOfferGoodsListChildFragment {
    /**
     * Starts at 1 (cheapest first); a SelectedState event sets it to 2 (dearest first) when
     * selected and back to 1 otherwise.
     */
    private int sortMode = 1;// 排序方式

    public static TabPriceGoodsListFragment newInstance(int cat_id) {
        TabPriceGoodsListFragment fragment = new TabPriceGoodsListFragment();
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the bus delivers SelectedState events
        // only between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(ToggleContainer.SelectedState event) {
        if (event.selected) {
            sortMode = GoodsReq.SORT_UP_TO_DOWN;
        } else {
            sortMode = 1;
        }
        loadGoods(sortMode, 0, 1);
    }

    @Override
    protected void loadPage(int page) {
        loadGoods(sortMode, 0, page);
    }
}
