/*
 * ViewPager that can stop its own paging and can pass sideways drags to its parent at either end.
 * When the forbid flag is set it never intercepts touches. At the first or last page, a drag of
 * more than 100 pixels outward from the press point is left uncaptured. The separate blockTouch
 * flag makes onTouchEvent refuse every event.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止换页viewpager
 */
public class ForbidenScrollViewPager extends ViewPager {

    private static final String TAG = ForbidenScrollViewPager.class.getSimpleName();

    private boolean forbidScroll;
    /**
     * X position of the latest ACTION_DOWN, used to measure how far a drag has travelled.
     */
    private float downX;
    private boolean blockTouch = false;

    public ForbidenScrollViewPager(Context context) {
        this(context, null);
    }

    public ForbidenScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false declines the event, so the pager neither pages nor consumes touches
        // while it is blocked.
        return blockTouch ? false : super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isForbidenScroll()) {
            return false;
        }
        boolean requestAllow2SlideParent = false;
        int action = ev.getAction();
        float curX = ev.getX();
        switch (action) {

            case MotionEvent.ACTION_MOVE:

                // For example, on the last page a press at x=400 that moves to x=250 travels 150
                // pixels leftward, which is more than 100, so the pager does not intercept the
                // gesture.
                boolean sildeToLeft = getCurrentItem() == getAdapter().getCount() - 1 && (downX - curX) > 100;
                boolean sildeToReight = getCurrentItem() == 0 && (curX - downX) > 100;
                if (sildeToLeft || sildeToReight) {
                    // 已经在viewpager的边界了，并且继续同方向滑动的话，让上一级viewGroup处理
                    requestAllow2SlideParent = false;
                } else {
                    requestAllow2SlideParent = true;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                requestAllow2SlideParent = true;
                downX = curX;
                break;
            default:
                requestAllow2SlideParent = true;
                break;
        }
        // Only when interception is allowed does the standard ViewPager test get to decide.
        return requestAllow2SlideParent && super.onInterceptTouchEvent(ev);
    }

    public boolean isForbidenScroll() {
        return forbidScroll;
    }

    public void setForbidenScroll(boolean forbidenScroll) {
        forbidScroll = forbidenScroll;
    }

    /**
     * 设置是否阻拦OnTouch事件
     *
     * @param yes true代表不产生点击事件，false代表产生
     */
    public void setExpenseOnTouch(boolean yes) {

        blockTouch = yes;
    }

}
