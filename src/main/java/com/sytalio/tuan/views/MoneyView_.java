/*
 * Subclass of MoneyView that inflates R.layout.money_view and binds the price TextViews by id.
 * Each constructor registers this view as a listener on its own notifier. On the first
 * onFinishInflate the view inflates the layout and fires that notifier, which calls onViewChanged
 * to assign the six TextView fields of MoneyView.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sytalio.tuan.R;

/**
 * 总价显示
 */
public final class MoneyView_ extends MoneyView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Stops a second onFinishInflate from inflating the layout again and adding duplicate
     * children.
     */
    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public MoneyView_(Context context) {
        super(context);
        init_();
    }

    public MoneyView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MoneyView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.money_view, this);
            // Fires onViewChanged, so the fields are assigned before super.onFinishInflate runs.
            onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one only long enough to register the listener,
        // then puts the previous notifier back, so the registration lands on this view's own
        // notifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }


    @Override
    @SuppressWarnings("unchecked")
    public<T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast; a caller asking for the wrong view type fails at the point of
        // assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Each lookup relies on the id being present in money_view; a missing id leaves its field
        // null.
        goodsTotalView = (TextView) hasViews.internalFindViewById(R.id.tv_goods_total_price);
        expressFeeView = (TextView) hasViews.internalFindViewById(R.id.tv_money_express);
        discountView = (TextView) hasViews.internalFindViewById(R.id.tv_money_discount);
        priceAllView = (TextView) hasViews.internalFindViewById(R.id.tv_money_all);
        expressView = (TextView) hasViews.internalFindViewById(R.id.tv_ship_key);
        priceAllKeyView = (TextView) hasViews.internalFindViewById(R.id.tv_all_key);
    }
}
