/*
 * Host screen for favourite shops. Once CollectShopListActivity_ assigns titleBar, initViews sets
 * the title and back button and places a CollectShopListFragment in common_fragment_layout.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.content.Context;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.FragmentUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

/**
 * 收藏商家列表
 */
public class CollectShopListActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    void initViews() {
        titleBar.setTitleText(ResourceUtil.getString(R.string.collect_shop));
        titleBar.setDefaultLeftButton();

        FragmentUtil.replaceFragment(this, CollectShopListFragment.newInstance(), R.id.common_fragment_layout);
    }

    public static void start(Context context) {
        // Launches the subclass, which does the view binding before initViews runs.
        ActivityNavigator.start(context, CollectShopListActivity_.class);
    }
}
