/*
 * Sets up the order detail screen. onCreate swaps in this activity's notifier and registers the
 * activity on it around the superclass onCreate, restores the previous notifier, then sets
 * order_detail_activity. Each setContentView overload fires the notifier, which calls
 * onViewChanged. That method assigns the list and button fields, attaches six click listeners, and
 * calls initView last, so initView finds the fields bound.
 */
package com.sytalio.tuan.ui.order;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The order detail screen with its layout: binds the list and the action buttons (cancel and
 * refund ask for a reason, pay/comment, express, confirm receipt, call service), then runs
 * initView.
 */
public final class OrderDetailActivity_ extends OrderDetailActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds this activity as its listener; every setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restored so that registrations made after onCreate no longer land on this activity's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.order_detail_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call rebinds the fields, attaches new listeners and reruns initView.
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
        // Unchecked cast; the explicit casts in onViewChanged throw ClassCastException if a layout
        // id belongs to a view of another type.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        this.listView = (ListView) hasViews.internalFindViewById(R.id.lv_order_detail);
        this.cancelButton = (Button) hasViews.internalFindViewById(R.id.btn_cancel_order);
        this.refundButton = (Button) hasViews.internalFindViewById(R.id.btn_refund);
        this.commentButton = (Button) hasViews.internalFindViewById(R.id.btn_comment);
        this.expressButton = (Button) hasViews.internalFindViewById(R.id.btn_express);
        this.confirmButton = (Button) hasViews.internalFindViewById(R.id.btn_confirm_receipt);
        // The button is looked up again for its listener. The listener is skipped when the id is
        // missing from the layout, and the field above is then null too.
        View view_btn_cancel_order = hasViews.internalFindViewById(R.id.btn_cancel_order);
        if (view_btn_cancel_order != null) {
            view_btn_cancel_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailActivity_.this.showReasonDialog();
                }
            });
        }
        // Refund shares cancel's handler. showReasonDialog takes no argument, so the call itself
        // does not tell it which of the two buttons was clicked.
        View view_btn_refund = hasViews.internalFindViewById(R.id.btn_refund);
        if (view_btn_refund != null) {
            view_btn_refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailActivity_.this.showReasonDialog();
                }
            });
        }
        View view_btn_comment = hasViews.internalFindViewById(R.id.btn_comment);
        if (view_btn_comment != null) {
            view_btn_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailActivity_.this.openNextPage();
                }
            });
        }
        View view_btn_express = hasViews.internalFindViewById(R.id.btn_express);
        if (view_btn_express != null) {
            view_btn_express.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailActivity_.this.openExpress();
                }
            });
        }
        View view_btn_confirm_receipt = hasViews.internalFindViewById(R.id.btn_confirm_receipt);
        if (view_btn_confirm_receipt != null) {
            view_btn_confirm_receipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calls the method named confirmButton; the field of the same name holds the
                    // button bound above.
                    OrderDetailActivity_.this.confirmButton();
                }
            });
        }
        // The call-service button has no field; it is looked up only to attach the listener.
        View view_btn_call_service = hasViews.internalFindViewById(R.id.btn_call_service);
        if (view_btn_call_service != null) {
            view_btn_call_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailActivity_.this.callService();
                }
            });
        }
        // Runs after all fields and listeners are set.
        initView();
    }
}
