/*
 * Sets up the confirm-order screen. onCreate registers this activity on its own notifier while the
 * superclass onCreate runs, restores the previous notifier and sets pay_center_activity, which
 * fires onViewChanged. There the title bar, list and total fields are assigned, the submit button
 * is wired, and initViews runs last with all three fields bound.
 */
package com.sytalio.tuan.ui.order;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The confirm-order screen with its layout: binds the title bar, the goods list and the total,
 * wires the submit button to submitOrder, then runs initViews.
 */
public final class PayCenterActivity_ extends PayCenterActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged through the setContentView override, after the notifier swap has
        // been undone.
        setContentView(R.layout.pay_center_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A second setContentView call would rebind the fields, attach another listener and run
        // initViews again.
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
        // Unchecked cast; a mismatched view type shows up as ClassCastException at the cast in
        // onViewChanged.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        this.listView = (ListView) hasViews.internalFindViewById(R.id.lv_pay_center);
        this.totalPriceView = (TextView) hasViews.internalFindViewById(R.id.tv_total_price);
        // The submit button has no field; it is looked up only to attach the listener, which is
        // skipped when the id is missing from the layout.
        View view_btn_submit_order = hasViews.internalFindViewById(R.id.btn_submit_order);
        if (view_btn_submit_order != null) {
            view_btn_submit_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayCenterActivity_.this.submitOrder();
                }
            });
        }
        initViews();
    }
}
