package com.sytalio.tuan.ui.shop;

import android.content.Context;
import android.os.Bundle;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

public class ShopAllGoodsActivity extends GMBaseActivity {
    //接收当前商家id
    private int shopId;

    /**
     * The "KEY_SHOPID" key must match the one read in getIntentData.
     */
    public static void launch(Context context,int shopId){
        Bundle data = new Bundle();
        data.putInt("KEY_SHOPID", shopId);
        ActivityUtil.startActivity(context, ShopAllGoodsActivity.class, data);
    }
    @Override
    protected int getRootViewId() {
        return R.layout.shop_allgoods_activity;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        initTitle();
        initFragment();
    }

    @Override
    public void getIntentData(Bundle data) {
        super.getIntentData(data);
        //当前的商家id
        shopId = data.getInt("KEY_SHOPID");
    }

// 设置标题
    private void initTitle() {
        AbTitleBar titleBar = v(R.id.titlebar);
        titleBar.setTitleText(ResUtil.getString(R.string.all_goods));
        titleBar.setLeftVisible();
    }
    // 设置fragment
    private void initFragment() {
           // shopId comes from getIntentData, so it must be read before setupViews runs.
           GoodsListFragment  fragment  = GoodsListFragment.getInstance(0,shopId);
        FragmentUtil.addFragmentIntoActivity(this, fragment, R.id.fl_allgoods_container);
    }
}
