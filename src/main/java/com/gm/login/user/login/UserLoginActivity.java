/*
 * Hosts the login screen. It builds a title bar with a cancel text on the left and a register text
 * on the right, then places a UserLoginFragment_ into the common fragment container. Activity
 * results are forwarded to that fragment so third-party authorization callbacks reach it. Page
 * start and end are reported to StatisticsUtil on resume and pause. When the activity is destroyed
 * while no user is logged in, a ReservedEventB is posted on the default EventBus.
 */
package com.gm.login.user.login;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.gm.statistics.util.StatisticsUtil;
import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.AppResources;
import com.gm.login.auth.LoginUtils;
import com.gm.login.auth.TitleBarStyler;
import com.gm.login.event.ReservedEventB;
import com.gm.login.user.register.RegisterActivity;

import de.greenrobot.event.EventBus;

/**
 * 用户自己的登录
 * 
 */
public class UserLoginActivity extends GMBaseActivity {
    /**
     * Callers use this instead of building an Intent themselves; it starts UserLoginActivity_, not
     * this class directly.
     */
    public static void start(Context context) {
        ActivityNavigator.start(context, UserLoginActivity_.class);
    }

    AbTitleBar titleBar;

    public TextView registerView;
    public TextView cancelView;

    /**
     * Sets up the title bar first, then attaches the fragment. showLoginFragment also stores the
     * fragment reference that onActivityResult depends on.
     */
    void init() {
        initTitleBar();
        showLoginFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsUtil.onPageEnd(this, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtil.onPageStart(this, false);
    }

    void initTitleBar() {
        String title = ResourceUtil.getString(AppResources.StringRes.login);
        String regText = ResourceUtil.getString(AppResources.StringRes.register);
        String cancelText = ResourceUtil.getString(AppResources.StringRes.cancel);
        // Applies the shared style with an empty title, then reset() clears the bar before the
        // right and left texts are added.
        TitleBarStyler.applyTitleBar(titleBar, "");
        titleBar.reset();

        titleBar.setDividerVisible(View.INVISIBLE);

        titleBar.setBackgroundColor(ResourceUtil.getColor(AppResources.ColorRes.login_bg));

        registerView = titleBar.addRightText(regText);
        registerView.setTextColor(ResourceUtil.getColor(AppResources.ColorRes.login_title_text_color));

        cancelView = titleBar.addLeftText(cancelText);
        cancelView.setTextColor(ResourceUtil.getColor(AppResources.ColorRes.login_title_text_light_color));

        // Register opens RegisterActivity on top of this screen. Cancel only finishes, which leads
        // to the logged-out check in onDestroy.
        registerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RegisterActivity.start(activity);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Null until showLoginFragment runs; while it is null, onActivityResult does not forward
     * anything.
     */
    UserLoginFragment loginFragment;

    // 第三方登录授权回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginFragment != null) {
            loginFragment.handleActivityResult(requestCode, resultCode, data);
        }
    }

    void showLoginFragment() {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Each call creates a new fragment that replaces whatever the container holds, and the
        // field is updated to point at that new instance.
        loginFragment = new UserLoginFragment_();
        ft.replace(AppResources.IdRes.common_fragment_layout, loginFragment);
        // commit() schedules the transaction, so the fragment is not attached yet when this method
        // returns.
        ft.commit();
    }

    @Override
    protected void onDestroy() {
        // The cancel-event check covers both the cancel button (finish) and back navigation.
        super.onDestroy();
        // if not login, send out cancel event
        if (!LoginUtils.isLoggedIn()) {
            EventBus.getDefault().post(new ReservedEventB());
        }
    }

}
