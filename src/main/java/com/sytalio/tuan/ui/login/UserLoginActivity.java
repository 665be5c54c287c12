/*
 * Holds the login and register fragments in one container and swaps them from a toggle button
 * placed in the title bar. The login fragment is shown first. Activity results are forwarded to
 * the current login fragment so the third-party sign-in SDKs can finish their callbacks there.
 * When the screen is destroyed without the login check passing, a cancel event is posted on
 * EventBus.
 */
package com.sytalio.tuan.ui.login;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.UserLoginCancelEvent;
import com.sytalio.tuan.ui.login.util.UserLoginUtil;

import de.greenrobot.event.EventBus;

public class UserLoginActivity extends GMBaseActivity {

    /**
     * Starts this screen through ActivityUtil, so callers need only a Context.
     */
    public static void launch(Context context) {
        ActivityUtil.startActivity(context, UserLoginActivity.class);
    }

    AbTitleBar mAbTitleBar;

    @Override
    protected int getRootViewId() {
        return R.layout.common_fragment_layout;
    }

    @Override
    protected void setupViews(){
        super.setupViews();
        initTitle();
        // The login form comes first, which matches the toggle's starting unchecked state.
        addLoginToStack();
    }

    @Override
    public void onBaseActivityPause() {
        // Analytics pause and resume are reported in pairs with the same false flag, keeping the
        // session tracking balanced.
        AnalysisUtil.onPause(this, false);
    }

    @Override
    public void onBaseActivityResume() {
        AnalysisUtil.onResume(this, false);
    }

    void initTitle(){
        final String login = ResUtil.getString(R.string.login);
        final String register = ResUtil.getString(R.string.register);

        mAbTitleBar = (AbTitleBar) findViewById(R.id.title_bar);
        mAbTitleBar.setVisibility(View.VISIBLE);
        mAbTitleBar.setTitleText(login);
        mAbTitleBar.setLeftVisible();

        // The toggle's label always names the other mode. Unchecked (login shown) reads as
        // register, and checked reads as login.
        ToggleButton toggleBtn = new ToggleButton(this);
        toggleBtn.setTextSize(15);
        toggleBtn.setTextColor(getResources().getColor(R.color.white));
        toggleBtn.setBackgroundDrawable(null);
        toggleBtn.setPadding(10, 10, 10, 10);
        toggleBtn.setGravity(Gravity.CENTER);
        toggleBtn.setTextOn(login);
        // setTextOn and setTextOff only apply once the checked state changes, so setText supplies
        // the label shown before the first tap.
        toggleBtn.setText(register);
        toggleBtn.setTextOff(register);
        toggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Checked means the register form replaces the login form, and the title follows
                // the form now visible.
                if (isChecked) {//注册
                    addRegisterToStack();
                    mAbTitleBar.setTitleText(register);
                } else {//登录
                    // Switching back builds a new login fragment instead of reusing the old one.
                    addLoginToStack();
                    mAbTitleBar.setTitleText(login);
                }
            }
        });
        mAbTitleBar.addRightView(toggleBtn);
    }

    /**
     * Only addLoginToStack sets this. While the register form is showing, it still points to the
     * last login fragment that was created.
     */
    private UserLoginFragment mUserUserLoginFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are passed on only when a login fragment exists, and the super call runs first
        // in every case.
        if(mUserUserLoginFragment != null){
            mUserUserLoginFragment.onMyActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * replace is committed without addToBackStack, so Back closes the activity rather than
     * returning to the previous form.
     */
    void addRegisterToStack() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_container, new UserRegisterFragment());
        ft.commit();
    }

    void addLoginToStack() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The new instance is stored before the commit, so onActivityResult always reaches the
        // login fragment that was added most recently.
        mUserUserLoginFragment = new UserLoginFragment();
        ft.replace(R.id.fl_container, mUserUserLoginFragment);
        ft.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When UserLoginUtil.checkLoginNoJump() returns false as the screen closes, subscribers
        // receive a UserLoginCancelEvent.
        if (!UserLoginUtil.checkLoginNoJump()) {
            EventBus.getDefault().post(new UserLoginCancelEvent());
        }
    }
}
