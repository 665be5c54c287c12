/*
 * Hosts the share-circle tab: a title bar with a camera button, plus two tabs that switch a child
 * ShareCircleListFragment between type 1 (recommend) and type 2 (focus). Views are bound and
 * showRecommend is first called by the ShareCircleFragment_ subclass that newInstance returns.
 * Each tab switch replaces the child fragment with a new instance. An EmptyNote bus event forces
 * the recommend tab back on.
 */
package com.sytalio.tuan.ui.tab_share_circle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gm.b.util.FragmentUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.statistics.util.StatisticsUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.photo.choose.bean.PublishType;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.NoteHolder;
import com.sytalio.tuan.ui.publish.ShootingActivity;

import de.greenrobot.event.EventBus;

public class ShareCircleFragment extends GMBaseFragment {
    AbTitleBar titleBar;
    TextView recommendTab;
    TextView focusTab;

    public static ShareCircleFragment newInstance() {
        // Returns the subclass that binds titleBar and the tabs; those fields stay null on a plain
        // instance.
        return new ShareCircleFragment_();
    }

    /**
     * Initial state set after view binding. Only the recommend tab is marked selected here.
     */
    void showRecommend() {
        initTitleBar();
        recommendTab.setSelected(true);
        showListFragment(1);
    }

    private void initTitleBar() {
        titleBar.setBackgroundResource(R.drawable.shape_titlebar_bg);
        titleBar.setTitleText(ResourceUtil.getString(R.string.tab_share_order));

        View image = titleBar.addRightImage(R.drawable.ic_camera);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  埋点统计：点击“发布”
                StatisticsUtil.onEvent(activity, "CLICK_PUBLISH");
                // The camera button opens the shooting screen in photo mode.
                ShootingActivity.start(activity, PublishType.PHOTO);
            }
        });
    }

    void selectRecommend() {
        recommendTab.setSelected(true);
        focusTab.setSelected(false);
        showListFragment(1);
    }

    void selectFocus() {
        recommendTab.setSelected(false);
        focusTab.setSelected(true);
        showListFragment(2);
    }

    private void showListFragment(int type) {
        // A new list fragment is created on every switch, so switching tabs reloads the list from
        // page 1.
        FragmentUtil.replaceChildFragment(this, ShareCircleListFragment.newInstance(type), R.id.fl_container);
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

    /**
     * Posted by the focus list after a successful login from its empty state. It returns the user
     * to the recommend list.
     */
    public void onEvent(NoteHolder.EmptyNote holder) {
        recommendTab.setSelected(true);
        focusTab.setSelected(false);
        showListFragment(1);
    }
}
