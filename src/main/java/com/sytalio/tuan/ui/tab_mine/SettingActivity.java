/*
 * Settings screen whose view fields and click routing are wired by SettingActivity_, which then
 * calls setupViews. Each open method starts another screen: user info, address list,
 * recommendation or about. confirmLogout asks for confirmation; on confirm it clears the login,
 * posts Logout and then EmptyHolder on EventBus, and closes this screen. On cancel it only closes
 * the dialog.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.DialogUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.auth.LoginUtils;
import com.gm.login.event.LoginEvents;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.EmptyHolder;
import com.sytalio.tuan.ui.address.AddressListActivity;
import com.sytalio.tuan.ui.setting.AboutActivity;

import de.greenrobot.event.EventBus;

public class SettingActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    LinearLayout userInfoLayout;

    LinearLayout addressLayout;

    LinearLayout recommendLayout;

    LinearLayout aboutLayout;

    Button logoffButton;

    public static void start(Context context) {
        // The generated SettingActivity_ is started because it binds the views and click handlers.
        ActivityNavigator.start(context, SettingActivity_.class);
    }

    void setupViews() {
        setupTitleBar();
    }

    private void setupTitleBar() {
        titleBar.setBackgroundResource(R.drawable.shape_titlebar_bg);
        titleBar.setTitleText(ResourceUtil.getString(R.string.setting));
        titleBar.showBackButton();
    }

    void openUserInfo() {
        // The second argument is passed as null.
        UserInfoActivity.start(context, null);
    }

    void openAddress() {
        AddressListActivity.start(context, 4369);
    }

    void openRecommend() {
        RecommendActivity.start(context);
    }

    void openAbout() {
        AboutActivity.start(context);
    }

    void confirmLogout() {
        DialogUtils.showConfirmDialog(context, getString(R.string.ask_confirm_exit), new DialogUtils.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // The session is cleared before Logout is posted, so subscribers that
                // re-check login state see the logged-out state.
                LoginUtils.logOff();
                EventBus.getDefault().post(new LoginEvents.Logout());
                // EmptyHolder is posted after Logout, so its subscribers run once Logout has been
                // delivered.
                EventBus.getDefault().post(new EmptyHolder());
                // The screen closes only after both events are posted.
                finish();
            }

            @Override
            public void onCancel() {
                // Cancelling dismisses the dialog and leaves the session as it was.
                DialogUtils.dismissDialog();
            }
        });
    }
}
