/*
 * Generated subclass that inflates pay_center_footer into OrderDetailFooterView and wires up its
 * fields. Each constructor registers the instance as a listener on its own notifier. Each build
 * method then calls onFinishInflate, which inflates the layout once and fires the notifier. That
 * runs onViewChanged, which looks up the three child views by id and finally calls initViews.
 * Calling initViews before inflation would hit unassigned fields, so this order matters.
 */
package com.sytalio.tuan.ui.order.views;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalio.tuan.R;
import com.sytalio.tuan.views.MoneyView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderDetailFooterView_ extends OrderDetailFooterView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice when the framework also calls onFinishInflate on
     * an instance created from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderDetailFooterView_(Context context) {
        super(context);
        init_();
    }

    public OrderDetailFooterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public OrderDetailFooterView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static OrderDetailFooterView build(Context context, AttributeSet attrs, int defStyle) {
        OrderDetailFooterView_ instance = new OrderDetailFooterView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.pay_center_footer, this);
            // Notifying after inflation guarantees the ids below resolve to the children just
            // added.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily installs this instance's notifier so that registration goes to it, then
        // restores the previous one so registrations by other views are not captured.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static OrderDetailFooterView build(Context context, AttributeSet attrs) {
        OrderDetailFooterView_ instance = new OrderDetailFooterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static OrderDetailFooterView build(Context context) {
        OrderDetailFooterView_ instance = new OrderDetailFooterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // The cast is unchecked; a wrong target type fails with ClassCastException where the
        // result is assigned, not here.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_comments = ((TextView) hasViews.internalFindViewById(R.id.tv_comments));
        ll_money = ((MoneyView) hasViews.internalFindViewById(R.id.ll_money));
        et_order_comments = ((EditText) hasViews.internalFindViewById(R.id.et_order_comments));
        initViews();
    }
}
