/*
 * Subclass that inflates the shop_home_time_spike layout into this view and wires its children
 * through AndroidAnnotations' OnViewChangedNotifier. Each constructor registers this view with a
 * private notifier. When inflation finishes, the notifier calls onViewChanged, which looks up the
 * list, title and clock, makes a title click open the sale page, and runs setupList.
 */
package com.sytalio.tuan.ui.tab_special_offer.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sytalio.tuan.R;
import com.sytalio.tuan.views.TimeSpikeClockView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopHomeTimeSpikeView_ extends ShopHomeTimeSpikeView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards inflation, so a second onFinishInflate call does not add the children twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopHomeTimeSpikeView_(Context context) {
        super(context);
        init_();
    }

    public ShopHomeTimeSpikeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShopHomeTimeSpikeView_(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates into this view before notifying, so onViewChanged can find the new
            // children; super.onFinishInflate still runs on every call.
            inflate(getContext(), R.layout.shop_home_time_spike, this);
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's own notifier as the current one for the registration, then restores
        // the previous one, so the listener is bound only to this view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // Unchecked cast; the caller's target type must match the view found, or a
        // ClassCastException arises on use.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        goodsList = (RecyclerView) hasViews.internalFindViewById(R.id.rcv_goods);
        titleLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_spike_title);
        clockView = (TimeSpikeClockView) hasViews.internalFindViewById(R.id.tcv);
        // A missing title row is tolerated, and the click is set only when the row exists.
        if (titleLayout != null) {
            titleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSpikeActivity();
                }
            });
        }
        // Runs after goodsList is found, since setupList sets its layout manager.
        setupList();
    }
}
