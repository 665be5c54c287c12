/*
 * Generated subclass that inflates order_detail_header_view into OrderDetailHeaderView and assigns
 * that class's view fields. Each constructor registers the instance as a listener on a private
 * notifier. Each build method calls onFinishInflate, which inflates the layout only on the first
 * call and then fires the notifier. onViewChanged then resolves six child views by id, among them
 * an OrderDetailAddressView. Unlike the footer counterpart, no follow-up initialisation method is
 * called after the fields are set.
 */
package com.sytalio.tuan.ui.order.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderDetailHeaderView_ extends OrderDetailHeaderView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so a second call, such as the framework's call for an
     * XML-inflated view, does not add the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderDetailHeaderView_(Context context) {
        super(context);
        init_();
    }

    public OrderDetailHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public OrderDetailHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static OrderDetailHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        OrderDetailHeaderView_ instance = new OrderDetailHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.order_detail_header_view, this);
            // Fires only after inflate, so every id looked up in onViewChanged already exists
            // under this view.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier just long enough to register itself, then puts the
        // previous notifier back so nothing else is attached to this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static OrderDetailHeaderView build(Context context, AttributeSet attrs) {
        OrderDetailHeaderView_ instance = new OrderDetailHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static OrderDetailHeaderView build(Context context) {
        OrderDetailHeaderView_ instance = new OrderDetailHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked generic cast; a mismatched type surfaces as ClassCastException at the caller's
        // assignment, and an id missing from the layout yields null.
        return ((T) findViewById(id));
    }

    /**
     * Assigns the inherited fields from the inflated layout; until this runs they are null, so the
     * header's setters must not be used before build returns.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_order_no = ((TextView) hasViews.internalFindViewById(R.id.tv_order_no));
        tv_order_status = ((TextView) hasViews.internalFindViewById(R.id.tv_order_status));
        tv_ship_follow = ((TextView) hasViews.internalFindViewById(R.id.tv_ship_follow));
        ll_ship_container = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_ship_container));
        ll_address_view = ((OrderDetailAddressView) hasViews.internalFindViewById(R.id.ll_address_view));
        tv_order_time = ((TextView) hasViews.internalFindViewById(R.id.tv_order_time));
    }
}
