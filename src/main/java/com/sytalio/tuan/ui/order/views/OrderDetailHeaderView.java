/*
 * Inflates the order-detail header layout into this view and binds its children to fields declared
 * in OrderDetailStatusView. The constructor registers the view as a listener on its own
 * OnViewChangedNotifier. onFinishInflate then inflates the layout once and fires that notifier,
 * which runs onViewChanged to look up each child by id. The static init builds an instance and
 * calls onFinishInflate itself, so a header created in code comes back already bound.
 */
package com.sytalio.tuan.ui.order.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytalio.tuan.R;
import com.sytalio.tuan.ui.express.views.ExpressView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderDetailHeaderView extends OrderDetailStatusView implements HasViews, OnViewChangedListener {
    /**
     * Makes inflation and binding happen only on the first onFinishInflate call; any later call
     * skips straight to the superclass method, so children are never added twice.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Per-instance notifier holding this view as its only listener, registered in init_ and fired
     * after inflation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderDetailHeaderView(Context context) {
        super(context);
        init_();
    }

    @Override
    public void onFinishInflate() {
        // inflate the layout only once, then bind the views
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children under this view, which is
            // what lets internalFindViewById find them with findViewById.
            inflate(getContext(), R.layout.order_detail_header_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, including repeated ones where inflation was
        // skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener attaches to whichever notifier is currently installed, so
        // the instance notifier is swapped in for the call and the previous one restored, keeping
        // other objects' registrations out of this view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The constructor alone does not inflate, so callers building the header in code should use
     * this method; it returns the view with its fields bound.
     */
    public static OrderDetailStatusView init(Context context) {
        OrderDetailHeaderView headerView = new OrderDetailHeaderView(context);
        headerView.onFinishInflate();
        return headerView;
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // The unchecked cast defers type checking to the caller's assignment, where a mismatch
        // throws ClassCastException; an id not in the layout yields null.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type, so a layout whose view for an id has another
        // class throws here, and an id missing from the layout leaves that field null.
        orderNoText = (TextView) hasViews.internalFindViewById(R.id.tv_order_no);
        createdTimeText = (TextView) hasViews.internalFindViewById(R.id.tv_order_time);
        statusText = (TextView) hasViews.internalFindViewById(R.id.tv_order_status);
        addressView = (OrderDetailAddressView) hasViews.internalFindViewById(R.id.ll_address_view);
        expressRow = (LinearLayout) hasViews.internalFindViewById(R.id.ll_ship_container);
        expressView = (ExpressView) hasViews.internalFindViewById(R.id.ev_express_info);
        progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.pb_express_loading);
        expressContainer = (LinearLayout) hasViews.internalFindViewById(R.id.ll_express_info);
    }
}
