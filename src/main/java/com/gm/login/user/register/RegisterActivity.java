/*
 * Hosts the registration screen. It styles the title bar, places a RegisterFragment in the common
 * fragment container, and reports resume and pause to StatisticsUtil. When destroyed, it posts
 * ReservedEventB if no user is logged in. initViews is not called here; RegisterActivity_ calls it
 * after it sets the content view and binds titleBar.
 */
package com.gm.login.user.register;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.gm.statistics.util.StatisticsUtil;
import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.AppResources;
import com.gm.login.auth.LoginUtils;
import com.gm.login.auth.TitleBarStyler;
import com.gm.login.event.ReservedEventB;

import de.greenrobot.event.EventBus;

public class RegisterActivity extends GMBaseActivity {
  AbTitleBar titleBar;

  /**
   * Starts the subclass RegisterActivity_, which sets the layout and binds titleBar before
   * initViews runs.
   */
  public static void start(Context context) {
    ActivityNavigator.start(context, RegisterActivity_.class);
  }

  void initViews() {
    setupTitleBar();
    showRegisterFragment();
  }

  @Override
  public void onResume() {
    super.onResume();
    StatisticsUtil.resume(this, false);
  }

  @Override
  public void onPause() {
    super.onPause();
    StatisticsUtil.pause(this, false);
  }

  void setupTitleBar() {
    // titleBar must already be bound, which is why this runs from initViews only after the view
    // lookup.
    TitleBarStyler.applyTitleBar(titleBar, "");
    titleBar.initDefault();
    titleBar.setDividerVisible(View.INVISIBLE);
    titleBar.setBackgroundColor(ResourceUtil.getColor(AppResources.ColorRes.login_bg));
  }

  void showRegisterFragment() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    // The container id comes from the layout set before initViews, so the replace only works after
    // setContentView.
    fragmentTransaction.replace(AppResources.IdRes.common_fragment_layout, RegisterFragment
        .newInstance());
    fragmentTransaction.commit();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The event is posted only when LoginUtils reports no login at the moment the screen is
    // destroyed.
    if (!LoginUtils.isLoggedIn()) {
      EventBus.getDefault().post(new ReservedEventB());
    }
  }
}
