/*
 * Shows one tag's goods in three child lists: default, by sales and by price. All three share one
 * container, and the sort base class's switchFragment picks which one is shown. The tag arrives in
 * the arguments under "KEY_TAG". handleArguments must store it before initData runs, because every
 * child is built from tagsModel.
 */
package com.sytalio.tuan.ui.tab_share_circle;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.sharecircle.TagsModel;
import com.sytalio.tuan.ui.goodslist.BaseGoodsSortListFragment;

/**
 * 标签商品列表
 */
public class TagGoodsListFragment extends BaseGoodsSortListFragment{

    private     TagsModel              tagsModel;
    private     FragmentTransaction    transaction;

    public static TagGoodsListFragment newInstance(TagsModel tag){
        TagGoodsListFragment fragment  = new TagGoodsListFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_TAG", tag);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void initData() {

        // Each child gets the same tag, which it reads back from its own arguments.
        defaultFragment = TagDefaultGoodsListFragment.newInstance(tagsModel);
        saleFragment    = TagSaleGoodsListFragment.newInstance(tagsModel);
        priceFragment   = TagPriceGoodsListFragment.newInstance(tagsModel);

         // All three children are added to the same container in one transaction. switchFragment
         // then selects the default list.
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
        // The key must match the one written in newInstance.
        tagsModel = (TagsModel)bundle.getSerializable("KEY_TAG");
    }
}
