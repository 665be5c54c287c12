/*
 * Concrete screen class for the bind list. It inflates the layout, finds the phone view, the four
 * buttons and the title bar, and wires each button to the matching parent handler. onCreate puts
 * this instance's OnViewChangedNotifier in place while the parent's onCreate runs, which also
 * registers the parent on the EventBus. The content view is set afterwards, and each
 * setContentView overload calls onViewChanged. onViewChanged binds the views and ends with
 * initViews, which loads the list and creates the login helper. This screen reads no intent
 * extras.
 */
package com.gm.login.user.bind;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.AppResources;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BindListActivity_
        extends BindListActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration attaches to this instance's notifier only while it is current. The previous
        // notifier is restored after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerHelper(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged through the overload below.
        setContentView(AppResources.LayoutRes.bind_list_activity);
    }

    private void registerHelper(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after installing the view, so binding sees the new hierarchy.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    // Binds views and click listeners once the content view is set.
    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast. A mismatched target type fails with a ClassCastException at the
        // assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        phoneView = ((TextView) hasViews.internalFindViewById(AppResources.IdRes.tv_bind_phone));
        bindPhoneButton = ((Button) hasViews.internalFindViewById(AppResources.IdRes.bt_bind_phone));
        qqButton = ((Button) hasViews.internalFindViewById(AppResources.IdRes.bt_bind_qq));
        wxButton = ((Button) hasViews.internalFindViewById(AppResources.IdRes.bt_bind_wx));
        weiboButton = ((Button) hasViews.internalFindViewById(AppResources.IdRes.bt_bind_wb));
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(AppResources.IdRes.titlebar_base));
        // Buttons missing from the layout stay null and are skipped.
        if (bindPhoneButton != null) {
            bindPhoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BindListActivity_.this.onBindPhoneClick();
                }
            });
        }
        if (qqButton != null) {
            qqButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BindListActivity_.this.onQqClick();
                }
            });
        }
        if (wxButton != null) {
            wxButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BindListActivity_.this.onWxClick();
                }
            });
        }
        if (weiboButton != null) {
            weiboButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BindListActivity_.this.onWeiboClick();
                }
            });
        }
        // Called last because it uses the title bar and starts the list request, whose result
        // writes to the views bound above.
        initViews();
    }
}
