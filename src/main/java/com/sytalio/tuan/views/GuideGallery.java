/*
 * Gallery that steps one item per fling and can advance by itself on a timer. startAutoScroll
 * posts a delayed message; each handled message selects the next item and posts the following
 * message while autoScrolling stays true. Touching the view stops the loop. Lifting or cancelling
 * the touch restarts it when autoScrollEnabled is set.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GuideGallery extends Gallery {

    private Context context;
    private int nextPosition = 0;
    private boolean autoScrolling = false;
    private boolean autoScrollEnabled = true;
    /**
     * Delay between automatic steps, in milliseconds.
     */
    private int interval = 5000;

    private int MSG_SCROLL = 300;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after stopAutoScroll, or that carry another code, are ignored.
            if (autoScrolling && MSG_SCROLL == msg.what) {
                // A gallery with one item or none is not moved, but the timer keeps going.
                if (getAdapter() != null && getAdapter().getCount() > 1) {
                    // Always moves forward by one from the current selection, for example from 2
                    // to 3.
                    nextPosition = getSelectedItemPosition() + 1;
                    scrollTo(nextPosition);
                }
                if (autoScrolling) {
                    handler.sendEmptyMessageDelayed(MSG_SCROLL, interval);
                }
            }
        }
    };

    public GuideGallery(Context context) {
        this(context, null, 0);
    }

    public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {
        // 以方向键的方式翻页，每次只切换一项
        onKeyDown(isFlingLeft(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT
                : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        // Returning true consumes the fling, so the default Gallery fling, which can skip several
        // items, never runs.
        return true;
    }

    private boolean isFlingLeft(MotionEvent e1, MotionEvent e2) {
        System.out.println(getSelectedItemPosition());
        // 向左滑动
        return e2.getX() > e1.getX();// 这个判断不同时候要求不同
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    public void setAutoScroll(boolean scroll) {
        autoScrollEnabled = scroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
                // The check on isAutoScrolling avoids posting a second timer message while one is
                // already pending.
                if (!isAutoScrolling() && autoScrollEnabled) {
                    startAutoScroll();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!isAutoScrolling() && autoScrollEnabled) {
                    startAutoScroll();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void startAutoScroll() {
        autoScrolling = true;
        // The first step comes one full interval after the start, not at once.
        handler.sendEmptyMessageDelayed(MSG_SCROLL, interval);
    }

    /**
     * @return the autoScrolling
     */
    public boolean isAutoScrolling() {
        return autoScrolling;
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        // Removing pending messages makes the stop take effect before the next step would fire.
        handler.removeMessages(MSG_SCROLL);
    }

    private void scrollTo(int position) {

        setSelection(position);
    }


}
