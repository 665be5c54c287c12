package com.gm.login.auth;

import android.view.View;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.AppResources;

/** A util to apply the login title bar style */
public class TitleBarStyler {

    public static void applyTitleBar(AbTitleBar titleBar, String title) {
        titleBar.setVisibility(View.VISIBLE);
        // The bar is made visible and reset before the login background and title are applied.
        titleBar.reset();
        titleBar.setBackgroundResource(AppResources.DrawableRes.shape_bg_login);
        titleBar.setTitleText(title);
    }
}
