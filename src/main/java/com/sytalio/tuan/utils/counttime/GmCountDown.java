/*
 * Calls the listener's onTick about once every TIME_DELAY milliseconds until stopped, using a
 * Handler that posts its own message again on each delivery. start first clears pending messages,
 * so two start calls never run two loops at once, and stop removes every queued message.
 */
package com.sytalio.tuan.utils.counttime;

import android.os.Handler;
import android.os.Message;

/**
 * 倒计时
 */
public class GmCountDown {
    
    public static final int TIME_DELAY = 1000;// 毫秒

    public static final int MSG = 0x1111;

    IGmCountDownListener iGmCountDownListener;

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The next tick is queued before the listener runs, so a stop() called from inside
            // onTick removes it and ends the loop.
            sendEmptyMessageDelayed(MSG, TIME_DELAY);
            if (iGmCountDownListener != null) {
                iGmCountDownListener.onTick();
            }

        }

    };

    public GmCountDown(IGmCountDownListener _iGmCountDownListener) {
        this.iGmCountDownListener = _iGmCountDownListener;
    }

    public void start() {
        stop();
        mHandler.sendEmptyMessage(MSG);
    }

    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 时间到接口
     */
    public interface IGmCountDownListener {
        public void onTick();

    }

}
