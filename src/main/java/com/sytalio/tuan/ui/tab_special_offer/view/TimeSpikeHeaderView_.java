/*
 * Subclass that inflates the time_spike_header layout and fills the clock and status text fields
 * through AndroidAnnotations' OnViewChangedNotifier. Its static init builds an instance and calls
 * onFinishInflate directly, which inflates the layout and triggers onViewChanged.
 */
package com.sytalio.tuan.ui.tab_special_offer.view;

import android.view.View;
import android.content.Context;
import android.widget.TextView;

import com.sytalio.tuan.R;
import com.sytalio.tuan.views.TimeSpikeClockView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeSpikeHeaderView_ extends TimeSpikeHeaderView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards inflation, so repeated onFinishInflate calls add the layout only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TimeSpikeHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static TimeSpikeHeaderView init(Context context) {
        TimeSpikeHeaderView_ timeSpikeHeaderView_ = new TimeSpikeHeaderView_(context);
        // Called by hand because a view built in code, not from XML, does not get onFinishInflate
        // from the framework; without this call the fields stay null.
        timeSpikeHeaderView_.onFinishInflate();
        return timeSpikeHeaderView_;
    }


    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.time_spike_header, this);
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier as the current one for the registration, then restores the
        // previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // Unchecked cast to the caller's type; a mismatch shows up only when the result is used.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both ids must exist in the layout, or the fields stay null and setTime fails.
        clockView = (TimeSpikeClockView) hasViews.internalFindViewById(R.id.tcv);
        statusText = (TextView) hasViews.internalFindViewById(R.id.tv_txt);
    }
}
