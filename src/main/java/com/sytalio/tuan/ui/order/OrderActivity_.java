/*
 * Sets up the order list screen. onCreate registers this activity on its own notifier while the
 * superclass onCreate runs, restores the previous notifier, then sets order_activity, which fires
 * onViewChanged. onViewChanged binds only the title bar and then calls initView, so initView sees
 * titleBar already assigned.
 */
package com.sytalio.tuan.ui.order;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The order list screen with its layout: binds the title bar, then runs initView, which puts
 * the list fragment into common_fragment_layout.
 */
public final class OrderActivity_ extends OrderActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so the notifier fired by the setContentView override calls
        // onViewChanged only once the superclass onCreate has finished.
        setContentView(R.layout.order_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView call also rebinds titleBar and calls initView again.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Stays null if order_activity has no view with the id title_bar.
        this.titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        initView();
    }
}
