/*
 * Host screen for favourite goods. Once CollectGoodsListActivity_ assigns titleBar, initViews
 * styles the title bar and puts a CollectGoodsListFragment into common_fragment_layout. start
 * launches that subclass so the binding takes place.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.FragmentUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

/**
 * 收藏商品列表
 */
public class CollectGoodsListActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    void initViews() {
        titleBar.setBackgroundResource(R.drawable.shape_titlebar_bg);
        titleBar.setTitleText(ResourceUtil.getString(R.string.collect_goods));
        titleBar.setDefaultLeftButton();

        FragmentUtil.replaceFragment(this, CollectGoodsListFragment.newInstance(), R.id.common_fragment_layout);
    }

    public static void start(Context context) {
        ActivityNavigator.start(context, CollectGoodsListActivity_.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Only forwards to the PersistableBundle variant of onCreate.
        super.onCreate(savedInstanceState, persistentState);
    }
}
