/*
 * Binds SettingActivity's views and routes their clicks to its methods. onCreate installs this
 * activity's notifier and registers the activity on it before super.onCreate. It then restores the
 * previous notifier and sets setting_activity. Each setContentView overload notifies listeners, so
 * onViewChanged looks up the title bar, four rows and the log-off button. Each view found gets a
 * click listener for one action: user info, address, recommend, about, or confirming logout.
 * setupViews then styles the title bar.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_ extends SettingActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstance) {
        // The previous notifier is kept and put back once super.onCreate finishes, so
        // registerOnViewChangedListener attaches only to helper.
        OnViewChangedNotifier fromSuper = OnViewChangedNotifier.replaceNotifier(helper);
        initAnnotations(savedInstance);
        super.onCreate(savedInstance);
        OnViewChangedNotifier.replaceNotifier(fromSuper);
        // Setting the layout fires notifyViewChanged, which runs onViewChanged.
        setContentView(R.layout.setting_activity);
    }

    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // The cast is unchecked, so a wrong type fails where the caller assigns the result. A
        // missing id gives null.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every lookup gives null when the layout lacks that id, so each listener below is
        // guarded.
        titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        userInfoLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_user_info);
        addressLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_address);
        recommendLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_recommend);
        aboutLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_about_us);
        logoffButton = (Button) hasViews.internalFindViewById(R.id.btn_logoff);
        // A null row simply gets no click handler instead of causing a NullPointerException.
        if (userInfoLayout != null) {
            userInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.openUserInfo();
                }
            });
        }
        if (addressLayout != null) {
            addressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.openAddress();
                }
            });
        }
        if (recommendLayout != null) {
            recommendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.openRecommend();
                }
            });
        }
        if (aboutLayout != null) {
            aboutLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.openAbout();
                }
            });
        }
        // The log-off button only opens the confirmation dialog; logging off happens on confirm.
        if (logoffButton != null) {
            logoffButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.confirmLogout();
                }
            });
        }
        // setupViews runs after titleBar is assigned, because setupTitleBar dereferences it.
        setupViews();
    }
}
