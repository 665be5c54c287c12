/*
 * Lists a tag's goods sorted by sales. It registers with EventBus in onCreate and unregisters in
 * onDestroy. In between, a ToggleContainer.CheckedState event sets the sale flag and reloads from
 * page 1. Paging always sends a price flag of 0.
 */
package com.sytalio.tuan.ui.tab_share_circle;

import android.os.Bundle;

import com.sytalio.tuan.event.ToggleContainer;
import com.sytalio.tuan.entity.sharecircle.TagsModel;

import de.greenrobot.event.EventBus;

/**
 * 销量排序
 */
public class TagSaleGoodsListFragment extends  TagGoodsListChildFragment{

    /**
     * This is the sale flag sent before any toggle event arrives.
     */
    private int sortType = 2;

    public static TagSaleGoodsListFragment newInstance(TagsModel tag){
        TagSaleGoodsListFragment fragment = new TagSaleGoodsListFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_TAG", tag);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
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

    public void  onEvent(ToggleContainer.CheckedState event){
        // Checked sends sale 0 and unchecked sends 2. The reload starts again at page 1.
        sortType = event.checked ? 0 : 2;
        loadGoods(0,sortType,1);
    }
    @Override
    protected void loadPage(int pageIndex) {

        // Later pages reuse the sale flag from the last event.
        loadGoods(0,sortType,pageIndex);
    }
}
