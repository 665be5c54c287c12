/*
 * Touch handling for a TextView that holds tappable icons. When the finger lifts, it finds the
 * character under the touch point, and if a ClickableImageSpan covers it, calls that span and
 * consumes the event. Every other touch goes to LinkMovementMethod.
 */
package com.gm.login.views;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that also hands taps on a ClickableImageSpan to its onSpanClick; taps on
 * ClickableSpans are handled as LinkMovementMethod does.
 */
public class ClickableMovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Converts the touch point to layout coordinates by removing padding and adding
            // scroll. For example, a tap at x=50 with 10 px left padding and 20 px scroll lands at
            // layout x=60.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            // The layout is null before the text has been measured; the touch then falls through
            // to the parent.
            if (layout != null) {
                int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                // An empty range at the offset returns the spans that touch it; if several
                // overlap, only the first is called.
                ClickableImageSpan[] icons = buffer.getSpans(offset, offset, ClickableImageSpan.class);
                if (icons.length > 0) {
                    icons[0].onSpanClick(widget);
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
