/*
 * Holds the "Mine" tab, which places one of two child fragments in fl_container depending on login
 * state. updateTitle styles the title bar and then picks the child. onCreate registers with
 * EventBus so the login and logout events redo that choice, and onDestroy unregisters.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.os.Bundle;

import com.gm.b.util.FragmentUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.auth.LoginUtils;
import com.gm.login.event.EmptyEvents;
import com.sytalio.tuan.R;

import de.greenrobot.event.EventBus;

public class MineFragment extends GMBaseFragment {

    AbTitleBar titleBar;

    public static MineFragment newInstance() {
        // The factory returns MineFragment_ rather than this class.
        return new MineFragment_();
    }

    void updateTitle() {
        titleBar.setBackgroundResource(R.drawable.shape_titlebar_bg);
        titleBar.setTitleRes(R.string.tab_mine);

        refreshContent();
    }

    private void showMineContent() {
        FragmentUtil.replaceChildFragment(this, UserMineFragment.newInstance(), R.id.fl_container);
    }

    private void refreshContent() {
        // Each call replaces whatever child is in fl_container, so repeated events swap it again
        // and do not stack children.
        if (LoginUtils.isLoggedIn()) {
            showMineContent();
        } else {
            FragmentUtil.replaceChildFragment(this, NotLoginFragment.newInstance(), R.id.fl_container);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering is what lets the two onEvent methods receive login and logout events; the
        // unregister in onDestroy is its counterpart.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(EmptyEvents.LoginEvent ob) {
        refreshContent();
    }

    public void onEvent(EmptyEvents.LogoutEvent ob) {
        refreshContent();
    }
}
