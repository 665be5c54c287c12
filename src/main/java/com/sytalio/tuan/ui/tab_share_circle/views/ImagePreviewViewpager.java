/*
 * Delegates touch interception and handling to ViewPager, but catches any exception the superclass
 * throws, logs its message and returns false instead of letting it propagate.
 */
package com.sytalio.tuan.ui.tab_share_circle.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import com.gm.b.util.Logger;

public class ImagePreviewViewpager extends ViewPager {
    public ImagePreviewViewpager(Context context) {
        super(context);
    }

    public ImagePreviewViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Stays false if super throws, so the pager then declines to intercept and the event can
        // still reach the child view.
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(event);
        } catch (Exception localException) {
            // Logs only the exception's message and does not rethrow it.
            Logger.e("ImagePreviewViewpager: %s", localException.getMessage());
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A false result here tells the framework this view did not consume the event.
        boolean result = false;
        try {
            result = super.onTouchEvent(event);
        } catch (Exception localException) {
            Logger.e("ImagePreviewViewpager: %s", localException.getMessage());
        }
        // The superclass result is reported, or false when super throws.
        return result;
    }
}
