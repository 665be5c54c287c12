/*
 * Concrete TimeSpikeClockView that inflates R.layout.time_spike_clock_view into itself and assigns
 * the hour, minute and second text views through the AndroidAnnotations notifier. Each constructor
 * registers this object on its private notifier. onFinishInflate, which LayoutInflater calls after
 * building the view from XML, inflates once and fires the notifier so onViewChanged binds the
 * fields. There is no factory method, so an instance made in code needs an onFinishInflate call
 * before updateTime is used.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeSpikeClockView_ extends TimeSpikeClockView implements HasViews,
        OnViewChangedListener {

    private boolean inflated = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public TimeSpikeClockView_(Context context) {
        super(context);
        // super(context) chains through TimeSpikeClockView's own constructors, not these, so
        // registration happens once per instance.
        setupAnnotations();
    }

    public TimeSpikeClockView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAnnotations();
    }

    public TimeSpikeClockView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupAnnotations();
    }

    @Override
    public void onFinishInflate() {
        // Guarded so the layout is added only once.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.time_spike_clock_view, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    // Registers this view with its own notifier, then restores the previous one.
    private void setupAnnotations() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        hoursText = (TextView) hasViews.internalFindViewById(R.id.tv_hours);
        minutesText = (TextView) hasViews.internalFindViewById(R.id.tv_min);
        secondsText = (TextView) hasViews.internalFindViewById(R.id.tv_second);
    }

}
