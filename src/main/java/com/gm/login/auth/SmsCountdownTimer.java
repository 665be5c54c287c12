/*
 * Counts down 60 seconds in one-second ticks and forwards each tick and the finish to a
 * TickListener; setListener must come before start(), because both callbacks use the listener
 * without a null check.
 */
package com.gm.login.auth;

import android.os.CountDownTimer;

/** 60s countdown ticking every second */
public class SmsCountdownTimer extends CountDownTimer {
    private TickListener listener;
    public SmsCountdownTimer() {
        super(60 * 1000, 1000);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        listener.onTick2(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        listener.onFinish2();
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public interface TickListener {
        public void onTick2(long millisUntilFinished);

        public void onFinish2();
    }
}
