/*
 * Lists a tag's goods sorted by price. It keeps the current price flag and reloads from page 1
 * whenever an EventBus ToggleContainer.SelectedState event arrives. It listens only between
 * onCreate, where it registers, and onDestroy, where it unregisters. Paging reuses the current
 * flag and always sends a sale flag of 0.
 */
package com.sytalio.tuan.ui.tab_share_circle;

import android.os.Bundle;

import com.sytalio.tuan.entity.goods.GoodsReq;
import com.sytalio.tuan.event.ToggleContainer;
import com.sytalio.tuan.entity.sharecircle.TagsModel;

import de.greenrobot.event.EventBus;

/**
 * 价格排序
 */
public class TagPriceGoodsListFragment extends TagGoodsListChildFragment{

    /**
     * Sent as the price argument: 1 (cheapest first), 2 (dearest first) while the toggle is selected.
     */
    private int   sortType = 1;

    public static TagPriceGoodsListFragment newInstance(TagsModel tag){
        TagPriceGoodsListFragment fragment = new TagPriceGoodsListFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_TAG", tag);
        fragment.setArguments(bundle);

        return fragment;
    }
    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // Hands the tag to the parent class, which needs it before its first loadGoods call.
        setTagsModel((TagsModel) bundle.getSerializable("KEY_TAG"));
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

    public  void  onEvent(ToggleContainer.SelectedState event){
        // A selected toggle sends GoodsReq.SORT_UP_TO_DOWN, otherwise 1. Either way the list
        // restarts at page 1.
        sortType =  (event.selected) ? GoodsReq.SORT_UP_TO_DOWN :1;
        loadGoods(sortType,0,1);
    }

    @Override
    protected void loadPage(int pageIndex) {

        // Later pages keep whatever price flag the last toggle event set.
        loadGoods(sortType,0,pageIndex);
    }
}
