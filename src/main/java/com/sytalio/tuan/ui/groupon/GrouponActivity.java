/*
 * Screen that shows the groupon list (with its banner header) in the main container, with a side
 * drawer for categories. Views are bound, and the list fragment placed, before the title bar is
 * set up. The title bar's right button opens the drawer and loads a category fragment into the
 * right-hand container each time it is tapped. Pausing the activity closes the drawer if it is
 * open.
 */
package com.sytalio.tuan.ui.groupon;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.gm.b.util.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.ui.category.CategoryFragment;

/**
 * Describe:团购活动界面
 */
public class GrouponActivity extends GMBaseActivity {

    /**
     * Both are set in bindViews and used by the title-bar click handler and by onPause.
     */
    private DrawerLayout drawerLayout;
    private LinearLayout categoryLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.groupon_activity;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        // bindViews must run first because the click listener set in setupTitleBar opens
        // drawerLayout.
        bindViews();
        setupTitleBar();
    }

    private void setupTitleBar() {
        AbTitleBar titleBar = (AbTitleBar) findView(R.id.title_bar);
        titleBar.setTitleText(R.string.groupon);
        titleBar.showBackButton();
        titleBar.setRightImageButton(R.drawable.title_classify_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(categoryLayout);
                // Each tap replaces the drawer's content with a new CategoryFragment built with
                // argument 1.
                showCategoryFragment();
            }
        });
    }

    private void bindViews() {
        //侧滑布局
        drawerLayout = (DrawerLayout) findView(R.id.dl_groupon);
        categoryLayout = (LinearLayout) findView(R.id.ll_category);

        showGrouponFragment();
    }

    //展示团购列表
    private void showGrouponFragment() {
        // Passing true makes GrouponFragment add its banner header above the grid.
        FragmentUtil.replaceFragment(this, GrouponFragment.newInstance(true), R.id.fl_container);
    }

    //展示分类列表
    private void showCategoryFragment() {
        FragmentUtil.replaceFragment(this, CategoryFragment.newInstance(1), R.id.fl_container_right);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the drawer on pause means the screen comes back with the drawer shut.
        if (drawerLayout.isDrawerOpen(categoryLayout)) {
            drawerLayout.closeDrawer(categoryLayout);
        }
    }
}
