/*
 * Sales-sorted goods list for one category that reloads from page 1 whenever a
 * ToggleContainer.CheckedState event arrives, and keeps the chosen mode for later pages fetched by
 * loadPage.
 */
package com.sytalio.tuan.ui.tab_special_offer;

import android.os.Bundle;

import com.sytalio.tuan.event.ToggleContainer;

import de.greenrobot.event.EventBus;

/**
 * 根据销量排序  高到低 低到高交替
 */
public class TabSaleGoodsListFragment extends SpecialOfferGoodsListChildFragment {
    /**
     * Starts at 2; a checked event sets 0 and an unchecked event sets 2 again, and the value is
     * always passed as the second loadGoods argument.
     */
    private int sortMode = 2;// 排序方式

    public static TabSaleGoodsListFragment newInstance(int cat_id) {
        TabSaleGoodsListFragment fragment = new TabSaleGoodsListFragment();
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
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(ToggleContainer.CheckedState checkEvent) {
        if (checkEvent.checked) {
            sortMode = 0;
        } else {
            sortMode = 2;
        }
        // Restarts at page 1 so the list is fetched again from its start in the new order.
        loadGoods(0, sortMode, 1);
    }

    @Override
    protected void loadPage(int page) {
        loadGoods(0, sortMode, page);
    }
}
