/*
 * Shows either a fans list or a follow list for one user in common_fragment_layout, chosen by
 * followType, with the title bar worded to match.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.content.Context;

import com.gm.b.util.FragmentUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

public class FollowListActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    int followType;

    int userId;

    public static void start(Context context, int followType, int userId) {
        // followType and userId travel as extras set through the FollowListActivity_ intent
        // builder.
        FollowListActivity_.intentBuilder(context).followType(followType).userId(userId).start();
    }

    void initViews() {
        setupTitleBar();

        showFragment();
    }

    private void setupTitleBar() {
        // Only the value 1 selects the fans title; every other value shows the follow title.
        String title = followType == 1 ? ResourceUtil.getString(R.string.fans) : ResourceUtil.getString(R.string.follow);

        titleBar.setBackgroundResource(R.drawable.shape_titlebar_bg);
        titleBar.setTitleText(title);
        titleBar.setDefaultLeftButton();
    }

    private void showFragment() {
        // newInstance takes the user id first and the follow type second.
        FragmentUtil.replaceFragment(this, FollowListFragment.newInstance(userId, followType), R.id.common_fragment_layout);
    }

}
