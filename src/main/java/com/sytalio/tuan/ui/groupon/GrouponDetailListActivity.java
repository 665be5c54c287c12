/*
 * Groupon list screen opened through start with a title and an id. handleExtras reads both values,
 * the id goes to a GrouponChildFragment in the main container, and the title goes to the title
 * bar. As in the main groupon screen, the right title button opens a drawer with a category
 * fragment, and pausing closes the drawer. The activity listens on EventBus from onCreate to
 * onDestroy and finishes itself when a MarkerHolder.EmptyMarkerItem is posted.
 */
package com.sytalio.tuan.ui.groupon;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.MarkerHolder;
import com.sytalio.tuan.ui.category.CategoryFragment;

import de.greenrobot.event.EventBus;

/**
 * Describe: 团购列表
 */
public class GrouponDetailListActivity extends GMBaseActivity {

    private DrawerLayout drawerLayout;
    private LinearLayout categoryLayout;
    /**
     * Starts empty and is replaced by the extra read in handleExtras.
     */
    private String title = "";
    private int grouponId;

    /**
     * Shared by start and handleExtras; change both together.
     */
    private static String titleKey = "KEY_TITLE";
    private static String idKey = "KEY_ID";

    /**
     * Packs the title and id under the shared keys and starts this activity with them as extras.
     */
    public static void start(Context context,String title,int groupId){
        Bundle bundle = new Bundle();
        bundle.putString(titleKey, title);
        bundle.putInt(idKey, groupId);
        ActivityNavigator.startWithExtras(context, GrouponDetailListActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so onEvent receives events only in that span.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any EmptyMarkerItem posted while this activity is registered closes it.
     */
    public void onEvent(MarkerHolder.EmptyMarkerItem item) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.groupon_activity;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        // bindViews must run before setupTitleBar because the title-bar click handler uses
        // drawerLayout.
        bindViews();
        setupTitleBar();
    }

    @Override
    public void handleExtras(Bundle savedInstanceState) {
        super.handleExtras(savedInstanceState);
        // getString returns null if the key is absent, and setupTitleBar then gets a null title.
        // Both values must be read before onContentReady uses them.
        title = savedInstanceState.getString(titleKey);
        // getInt yields 0 when the extra is missing, and that 0 is then passed to the child
        // fragment.
        grouponId = savedInstanceState.getInt(idKey);
    }

    private void setupTitleBar() {
        AbTitleBar titleBar = (AbTitleBar) findView(R.id.title_bar);
        titleBar.setTitleText(title);
        titleBar.showBackButton();
        titleBar.setRightImageButton(R.drawable.title_classify_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(categoryLayout);
                // A new CategoryFragment replaces the drawer content on each tap.
                showCategoryFragment();
            }
        });
    }

    private void bindViews() {
        //侧滑布局
        drawerLayout = (DrawerLayout) findView(R.id.dl_groupon);
        categoryLayout = (LinearLayout) findView(R.id.ll_category);

        showGrouponChild();
    }


    private void showGrouponChild() {
        // grouponId becomes the child fragment's KEY_ID, which it sends as the request's category
        // id.
        FragmentUtil.replaceFragment(this, GrouponChildFragment.newInstance(grouponId), R.id.fl_container);
    }

    //展示分类列表
    private void showCategoryFragment() {
        FragmentUtil.replaceFragment(this, CategoryFragment.newInstance(1), R.id.fl_container_right);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing on pause means the screen returns with the drawer shut.
        if (drawerLayout.isDrawerOpen(categoryLayout)) {
            drawerLayout.closeDrawer(categoryLayout);
        }
    }

}
