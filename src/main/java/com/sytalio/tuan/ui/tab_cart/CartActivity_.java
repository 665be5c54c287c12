/*
 * Sets up the standalone cart screen. onCreate registers this activity on its own notifier while
 * the superclass onCreate runs, restores the previous notifier, then sets cart_activity, which
 * fires onViewChanged. onViewChanged binds no fields and only calls showCartFragment, so the
 * fragment is placed once the layout exists.
 */
package com.sytalio.tuan.ui.tab_cart;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The cart as a screen of its own: sets cart_activity, then puts the cart fragment into it.
 */
public final class CartActivity_ extends CartActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Placed after super.onCreate and the notifier restore, so showCartFragment runs once the
        // activity's creation is done.
        setContentView(R.layout.cart_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView call runs showCartFragment again.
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
        showCartFragment();
    }
}
