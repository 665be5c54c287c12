/*
 * Supplies AccountActivity's view binding. onCreate registers this activity with its own
 * OnViewChangedNotifier and sets account_activity, and every setContentView overload then
 * notifies. onViewChanged looks up the title bar and the three tab views, attaches the tab click
 * handlers and finally calls initViews.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountActivity_
    extends AccountActivity
    implements HasViews,
      OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped only around registration and super.onCreate. This
        // attaches the listener to viewNotifier, and the previous notifier is restored before
        // content is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        registerViewNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting content here goes through the overridden setContentView, which runs
        // onViewChanged. Any later setContentView call would bind again and rerun initViews.
        setContentView(R.layout.account_activity);
    }

    /**
     * The bundle is not read; registration depends only on which notifier is current.
     */
    private void registerViewNotifier(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        this.titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        this.balanceTab = ((TextView) hasViews.internalFindViewById(R.id.tv_balance));
        this.passwordTab = ((TextView) hasViews.internalFindViewById(R.id.tv_password));
        this.detailTab = ((TextView) hasViews.internalFindViewById(R.id.tv_detail));
        // Each listener is attached only when its view exists. initViews below dereferences
        // titleBar and balanceTab without a check, so account_activity must contain them.
        if (this.balanceTab!= null) {
            this.balanceTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AccountActivity_.this.selectBalanceTab();
                }

            }
            );
        }
        if (this.passwordTab!= null) {
            this.passwordTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AccountActivity_.this.selectPasswordTab();
                }

            }
            );
        }
        if (this.detailTab!= null) {
            this.detailTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AccountActivity_.this.selectDetailTab();
                }

            }
            );
        }
        // Runs last, so initViews sees all four fields already assigned.
        this.initViews();
    }

}
