/*
 * Runs a repeating tick on a Handler bound to the constructing thread's Looper. startTimer posts a
 * message, and each handled message runs timerOnTick and then re-posts itself, with the delay
 * trimmed so ticks stay on the interval grid. stopTimer sets the stopped flag and drops the
 * pending message.
 */
package com.sytalio.tuan.util.countdown2;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class GmCountDownTimer {
    private static final int MSG = 1001;
    private long mCountdownInterval;
    /**
     * Static, so every timer subclass instance shares this one flag.
     */
    private static boolean stopped = false;

    public static boolean isStopped() {
        return stopped;
    }

    protected void setStopped(boolean stopped) {
        GmCountDownTimer.stopped = stopped;
    }

    public GmCountDownTimer(long countDownInterval) {
        mCountdownInterval = countDownInterval;
    }

    public final synchronized void stopTimer() {
        setStopped(true);
        mHandler.removeMessages(MSG);
    }

    public final synchronized GmCountDownTimer startTimer() {
        setStopped(false);
        mHandler.sendEmptyMessage(MSG);
        return this;
    }

    protected abstract void timerOnTick();

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (GmCountDownTimer.this) {
                long LastTickStart = SystemClock.elapsedRealtime();
                timerOnTick();
                // Subtracts the time timerOnTick took from the period and adds whole periods back
                // while the result is negative. With 1000 ms, a 300 ms tick gives 700. A 2500 ms
                // tick gives -1500, then -500, then 500.
                long delay = mCountdownInterval + LastTickStart - SystemClock.elapsedRealtime();
                while (delay < 0) delay += mCountdownInterval; // 计算刷新间隔
                sendEmptyMessageDelayed(MSG, delay);
            }
        }
    };
}
