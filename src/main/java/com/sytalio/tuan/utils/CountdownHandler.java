/*
 * Gives a repeating once-a-second callback on the Looper of the creating thread. start clears
 * pending messages and posts one at once. Each handled message schedules the next one a second
 * later and then calls the listener.
 */
package com.sytalio.tuan.utils;

import android.os.Handler;
import android.os.Message;

public class CountdownHandler {

    TickListener listener;

    public CountdownHandler(TickListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Clearing first keeps repeated start calls from stacking several message chains.
        stop();
        handler.sendEmptyMessage(4369);
    }

    public void stop() {
        // Removing all messages breaks the chain, because the next tick is scheduled only from
        // handleMessage.
        handler.removeCallbacksAndMessages(null);
    }

    public interface TickListener {
        void onTick();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 每秒重新发送一次消息，并回调一次
            sendEmptyMessageDelayed(4369, 1000);
            if (listener != null) {
                listener.onTick();
            }
        }
    };
}
