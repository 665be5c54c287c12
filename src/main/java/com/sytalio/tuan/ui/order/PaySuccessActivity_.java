/*
 * Sets up the pay-success screen. onCreate swaps in this activity's notifier and registers on it
 * around the superclass onCreate, restores the old one and sets pay_success_activity. Setting the
 * layout fires onViewChanged, which assigns the order number, time and amount text fields, wires
 * the go-to-orders button and then calls initViews, so initViews finds those fields set.
 */
package com.sytalio.tuan.ui.order;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The pay-success screen with its layout: binds the order number, time and amount, wires the
 * button to the order list, then runs initViews.
 */
public final class PaySuccessActivity_ extends PaySuccessActivity implements HasViews, OnViewChangedListener {

    /**
     * Every setContentView overload fires it, and it calls back onViewChanged on this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so initViews runs only once the superclass onCreate has
        // finished.
        setContentView(R.layout.pay_success_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // Unchecked cast; a wrong view type fails at the casts in onViewChanged.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        this.orderIdView = (TextView) hasViews.internalFindViewById(R.id.tv_order_id);
        this.timeView = (TextView) hasViews.internalFindViewById(R.id.tv_pay_time);
        this.amountView = (TextView) hasViews.internalFindViewById(R.id.tv_pay_amount);
        // Looked up only for its listener, which is skipped when btn_go_orders is missing from the
        // layout.
        View view_btn_go_orders = hasViews.internalFindViewById(R.id.btn_go_orders);
        if (view_btn_go_orders != null) {
            view_btn_go_orders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaySuccessActivity_.this.goToOrders();
                }
            });
        }
        // Runs after the text fields are bound; a missing id leaves its field null.
        initViews();
    }
}
