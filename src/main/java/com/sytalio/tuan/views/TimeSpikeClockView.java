/*
 * Horizontal countdown showing hours, minutes and seconds, fed by a CountdownController. start
 * sets the time range and shows the view; startTicking then starts the controller, whose onUpdate
 * calls updateTime. The three text fields are assigned by TimeSpikeClockView_ after inflation.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.tuan.utils.CountdownController;

import java.text.DecimalFormat;

/**
 * 限时秒杀倒计时
 */

public class TimeSpikeClockView extends LinearLayout {

    CountdownController timer;

    /**
     * Pads to at least two digits: 5 becomes "05", 12 stays "12", and 123 prints as "123".
     */
    DecimalFormat formatter = new DecimalFormat("00");

    Context context;

    public TextView hoursText, minutesText, secondsText;

    public TimeSpikeClockView(Context context) {
        // The constructors chain to the three-argument one, so initTimer runs once per instance.
        this(context, null);
    }

    public TimeSpikeClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeSpikeClockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTimer(context);
        setOrientation(HORIZONTAL);
    }

    private void initTimer(Context context) {
        this.context = context;
        this.timer = new CountdownController();
        this.timer.setCountdownListener(new CountdownController.CountdownListener() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onUpdate(long days, long hours, long minutes, long seconds) {
                updateTime(days, hours, minutes, seconds);
            }
        });
    }

    public void start(long startTime, long endTime) {
        timer.setRange(startTime, endTime);
        setVisibility(VISIBLE);
    }

    public void updateTime(long days, long hours, long minutes,
                           long seconds) {
        // The days value is not shown; hours are printed as passed.
        hoursText.setText(formatter.format(hours));
        minutesText.setText(formatter.format(minutes));
        secondsText.setText(formatter.format(seconds));
    }

    public void startTicking() {
        if (null != timer) {
            timer.start();
        }
    }
}
