/*
 * Hosts a FindFragment, built with newInstance(true), in fl_category_container once the base
 * activity reports its content ready, and start(Context) opens the activity through
 * ActivityNavigator with no extras.
 */
package com.sytalio.tuan.ui.category;

import android.content.Context;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.sytalio.tuan.R;
import com.sytalio.tuan.ui.tab_brand_street.FindFragment;

public class CategoryActivity extends GMBaseActivity {
    /**
     * No extras are passed, so the activity builds its screen without any arguments.
     */
    public static void start(Context context) {
        ActivityNavigator.start(context, CategoryActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.category_activity;
    }

    /**
     * super.onContentReady() runs first, so the base setup is complete before the find fragment is
     * added.
     */
    @Override
    protected void onContentReady() {
        super.onContentReady();
        addFindFragment();
    }

    private void addFindFragment() {
        FragmentUtil.replaceFragment(this, FindFragment.newInstance(true),  R.id.fl_category_container);
    }
}
