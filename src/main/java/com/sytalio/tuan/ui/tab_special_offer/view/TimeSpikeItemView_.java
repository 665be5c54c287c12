/*
 * Subclass that inflates time_spike_item_layout and binds the row's views through
 * AndroidAnnotations' OnViewChangedNotifier. init creates an instance and calls onFinishInflate
 * itself, which inflates the layout once. The notifier then calls onViewChanged, which looks up
 * the seven child views and applies the strike-through to the old price.
 */
package com.sytalio.tuan.ui.tab_special_offer.view;

import android.view.View;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeSpikeItemView_ extends TimeSpikeItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so the layout is not inflated twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TimeSpikeItemView_(Context context) {
        super(context);
        init_();
    }



    public static TimeSpikeItemView init(Context context) {
        TimeSpikeItemView_ timeSpikeItemView_ = new TimeSpikeItemView_(context);
        // The view is built in code, so the framework does not call onFinishInflate; this call is
        // what inflates the layout and fills the fields.
        timeSpikeItemView_.onFinishInflate();
        return timeSpikeItemView_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.time_spike_item_layout, this);
            // Runs after inflation, so the lookups in onViewChanged see the new children.
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view on its own notifier by installing that notifier briefly as the
        // current one, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // Unchecked cast to whatever type the caller assigns.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        iconView = (ImageView) hasViews.internalFindViewById(R.id.iv_goods_icon);
        nameView = (TextView) hasViews.internalFindViewById(R.id.tv_goods_name);
        recommendView = (TextView) hasViews.internalFindViewById(R.id.tv_recommend);
        priceView = (TextView) hasViews.internalFindViewById(R.id.tv_goods_price);
        oldPriceView = (TextView) hasViews.internalFindViewById(R.id.tv_goods_market_price);
        buyButton = (TextView) hasViews.internalFindViewById(R.id.tv_status);
        stockView = (TextView) hasViews.internalFindViewById(R.id.tv_stock);
        // Must follow the lookup of oldPriceView, the view it styles.
        setupOldPrice();
    }
}
