/*
 * Hosts the detail screen for one share: a title bar with a back button and, for logged-in users,
 * a more button that opens ShareCircleMenuPopup, plus ShareCircleDetailFragment in the content
 * area. The fields titleBar, shareId, uid and isReply are filled by ShareCircleDetailActivity_,
 * which also calls initContent once the layout is set. Login and logout events on the default
 * EventBus add or remove the more button, and a CloseDetail event closes the popup and the screen.
 */
package com.sytalio.tuan.ui.tab_share_circle;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.gm.b.util.FragmentUtil;
import com.gm.b.util.Logger;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.prefs.UserPrefs;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.auth.LoginUtils;
import com.gm.login.event.LoginEvents;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.ShareCircleEvents;
import com.sytalio.tuan.ui.tab_share_circle.views.ShareCircleMenuPopup;

import de.greenrobot.event.EventBus;

public class ShareCircleDetailActivity extends GMBaseActivity {
    AbTitleBar titleBar;
    int shareId;
    int uid;
    boolean isReply;
    private ShareCircleMenuPopup moreMenu;

    /**
     * Goes through the ShareCircleDetailActivity_ builder so the three values travel as intent
     * extras that the subclass reads back.
     */
    public static void start(Context context, int shareId, int uid, boolean isReply) {
        ShareCircleDetailActivity_.builder(context).shareId(shareId).uid(uid).isReply(isReply).start();
    }

    void initContent() {
        initTitleBar();
        showFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(LoginEvents.Login loginEvent) {
        initMoreMenu();
    }

    public void onEvent(LoginEvents.Logout logoutEvent) {
        // The null check covers events arriving before the title bar has been looked up.
        if (titleBar != null)
            titleBar.getRightLayout().removeAllViews();
    }

    public void onEvent(ShareCircleEvents.CloseDetail closeEvent) {
        if (moreMenu != null && moreMenu.isShowing()) {
            moreMenu.dismiss();
        }
        this.finish();
    }

    private void initTitleBar() {
        // Created regardless of login, so it already exists when a later login event adds the
        // button.
        moreMenu = new ShareCircleMenuPopup();

        titleBar.setBackgroundResource(R.drawable.shape_titlebar_bg);
        titleBar.setTitleText(ResourceUtil.getString(R.string.detail_title));
        titleBar.showBackButton();
        if (LoginUtils.isLoggedIn()) {
            initMoreMenu();
        }


    }

    private void initMoreMenu() {
        if (titleBar != null) {
            // Clearing first keeps a single more button when initMoreMenu runs again after another
            // login event.
            titleBar.getRightLayout().removeAllViews();
            titleBar.addRightImageButton(R.drawable.detail_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isSelf holds when the stored uid string equals uid in decimal, e.g. stored
                    // "42" and uid 42.
                    boolean isSelf = UserPrefs.getInstance().getUid().equals(String.valueOf(uid)) ? true : false;
                    Logger.debug("-----uid------ %s", UserPrefs.getInstance().getUid() + ":" + uid);
                    moreMenu.show(ShareCircleDetailActivity.this, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {

                        }
                    }, isSelf);
                    // The share id is set on each click, after show and before the popup is placed
                    // at the title bar.
                    moreMenu.setShareId(shareId);
                    moreMenu.toggleAtLocation(titleBar);
                }
            });
        }
    }

    /**
     * 详情界面
     */
    private void showFragment() {
        FragmentUtil.replaceFragment(this, ShareCircleDetailFragment.newInstance(shareId, isReply),
                R.id.common_fragment_layout);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean not_hidden = false;
        // Only the first back press (repeat count 0) while the popup is open is consumed, closing
        // the popup instead of the screen; any other key or state goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0
                && (moreMenu.isShowing())) {
            moreMenu.dismiss();
            not_hidden = true;
        } else {
            not_hidden = super.onKeyDown(keyCode, event);
        }
        return not_hidden;
    }
}
