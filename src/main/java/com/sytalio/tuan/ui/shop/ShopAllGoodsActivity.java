/*
 * Hosts a shop's full goods list. launch packs the shop id into the extras and handleExtras reads
 * it back. onContentReady then sets up the title bar and places a GoodsListFragment built with
 * that id into the container.
 */
package com.sytalio.tuan.ui.shop;

import android.content.Context;
import android.os.Bundle;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.FragmentUtil;
import com.gm.b.util.ResourceUtil;
import com.sytalio.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

public class ShopAllGoodsActivity extends GMBaseActivity {
    //接收当前商家id
    private int shopId;

    /**
     * The "KEY_SHOPID" key must match the one read in handleExtras.
     */
    public static void launch(Context context,int shopId){
        Bundle data = new Bundle();
        data.putInt("KEY_SHOPID", shopId);
        ActivityNavigator.startWithExtras(context, ShopAllGoodsActivity.class, data);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.shop_allgoods_activity;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        initTitle();
        initFragment();
    }

    @Override
    public void handleExtras(Bundle data) {
        super.handleExtras(data);
        //当前的商家id
        shopId = data.getInt("KEY_SHOPID");
    }

// 设置标题
    private void initTitle() {
        AbTitleBar titleBar = findView(R.id.titlebar);
        // The title text comes from the all_goods string resource, and setLeftVisible shows the
        // title bar's left control.
        titleBar.setTitleText(ResourceUtil.getString(R.string.all_goods));
        titleBar.setLeftVisible();
    }
    // 设置fragment
    private void initFragment() {
           // shopId comes from handleExtras, so it must be read before onContentReady runs.
           GoodsListFragment  fragment  = GoodsListFragment.newInstance(0,shopId);
        // The fragment gets 0 as its first argument and the shop id as its second, and it replaces
        // whatever is in fl_allgoods_container.
        FragmentUtil.replaceFragment(this, fragment, R.id.fl_allgoods_container);
    }
}
