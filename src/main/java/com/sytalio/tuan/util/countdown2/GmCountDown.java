/*
 * Shares one repeating timer among many listeners: getInstance lazily builds a single GmCountDown,
 * callers register GmCountDownListener objects, and each inherited tick calls onTick on every
 * registered listener in registration order.
 */
package com.sytalio.tuan.util.countdown2;

import java.util.ArrayList;
import java.util.List;

public class GmCountDown extends GmCountDownTimer {

    public static final String TAG = "CaiQiCountDown";

    protected static GmCountDown mCaiQiCount = null;
    protected static long mCountDownInterval = 1000;

    private List<GmCountDownListener> iwCountDownListenerList = new ArrayList<GmCountDownListener>(); // 用于维护倒计时监听器对象

    private GmCountDown() {
        super(mCountDownInterval);
    }

    /**
     * Builds the instance on the first call. Its base class creates a Handler, so that call needs
     * a thread with a Looper.
     */
    public static GmCountDown getInstance() {
        if (mCaiQiCount == null) {
            mCaiQiCount = new GmCountDown();
        }
        return mCaiQiCount;
    }

    /**
     * Only the static default changes here. The base class copied the period when the instance was
     * built, so a new value affects ticks only if it is set before the first getInstance.
     */
    public void setInterval(long interval) {
        mCountDownInterval = interval;
    }

    public long getInterval() {
        return mCountDownInterval;
    }

    /**
     * 设置监听器
     *
     * @param listener
     */
    public void setListener(GmCountDownListener listener) {
        iwCountDownListenerList.add(listener);
    }

    public void removeListener(GmCountDownListener listener) {
        iwCountDownListenerList.remove(listener);
    }

    @Override
    protected void timerOnTick() {
        for (int i = 0; i < iwCountDownListenerList.size(); i++) {
            iwCountDownListenerList.get(i).onTick();
        }
    }
}
