/*
 * Base class that turns touch events and scroll requests into calls on a ScrollListener.
 * Subclasses pick the axis through getTouchPos and the animation through scrollByDistance. A drag
 * is passed on as pixel deltas from the last touch position. The scrolling flag makes
 * onScrollStarted fire once per scroll until finishScroll clears it. Handler messages 0 and 1 are
 * posted after a requested scroll and after a scroll ends, and sendMessage removes both first so
 * only one is pending.
 */
package com.sytalio.tuan.views.spinnerwheel;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public abstract class WheelScroller {

    private GestureDetector gestureDetector;
    protected Scroller scroller;
    private int scrollOffset;

    private ScrollListener listener;
    private Handler handler;
    private float lastTouchPos;
    private boolean scrolling;
    private Context context;

    public void setInterpolator(Interpolator interpolator) {
        // Stops the running animation before the scroller is replaced, so the old one does not
        // keep moving.
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

    public void scroll(int distance, int time) {
        scroller.forceFinished(true);

        // A new scroll starts counting its offset from zero.
        scrollOffset = 0;

        // A time of 0 falls back to 400 ms.
        scrollByDistance(distance, time != 0 ? time : 400);
        sendMessage(0);

        notifyScrollStarted();
    }

    public boolean handleTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchPos = getTouchPos(event);
                scroller.forceFinished(true);
                removeMessages();
                listener.onTouchDown();
                break;
            case MotionEvent.ACTION_UP:
                // onTouchUp is only reported when no scroll animation is still running.
                if (scroller.isFinished()) {
                    listener.onTouchUp();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The cast truncates, so a move from 100 to 100.7 gives 0. lastTouchPos is only
                // updated when the delta is nonzero, so small moves add up until they reach a
                // whole pixel.
                int ofs = (int) (getTouchPos(event) - lastTouchPos);
                if (ofs != 0) {
                    notifyScrollStarted();
                    listener.onScrollBy(ofs);
                    lastTouchPos = getTouchPos(event);
                }
                    break;
            default:
                break;
        }

        boolean result = gestureDetector.onTouchEvent(event);
        // An ACTION_UP that the gesture detector does not consume ends the scroll here. true is
        // returned for every event.
        if (!result) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                finishScroll();
            }
        }
            return true;
    }

    private void sendMessage(int what) {
        removeMessages();

        handler.sendEmptyMessage(what);
    }

    private void removeMessages() {
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    private void finishScroll() {
        scrolling = false;
        listener.onScrollEnded();
        sendMessage(1);
    }

    private void notifyScrollStarted() {
        if (!scrolling) {
            scrolling = true;
            listener.onScrollStarted();
        }
    }

    public interface ScrollListener {
        void onTouchDown();
        void onScrollBy(int byYTouch);
        void onTouchUp();
        void onScrollStarted();
        void onScrollEnded();
    }

    protected abstract void scrollByDistance(int distance, int time);
    protected abstract float getTouchPos(MotionEvent event);

}
