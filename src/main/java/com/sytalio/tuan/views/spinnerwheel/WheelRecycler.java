/*
 * Removes item views that have left the visible range from a wheel's LinearLayout and keeps them
 * in two lists. recycledViews holds views for real item indices, and junkViews holds views for
 * positions outside the adapter on a non-cyclic wheel. Each list is created on its first add, and
 * clearAll empties both.
 */
package com.sytalio.tuan.views.spinnerwheel;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public class WheelRecycler {
    private static final String TAG = WheelRecycler.class.getName();
    private AbstractWheel wheel;

    private List<View> recycledViews;
    private List<View> junkViews;

    public WheelRecycler(AbstractWheel wheel) {
        this.wheel = wheel;
    }

    public int removeOutOfRange(LinearLayout list, int firstItem, NumericRange range) {
        // Cleanup out of range views
        int i = 0;
        int first = firstItem;

        // i only moves on when a child is kept, because removeViewAt shifts the next child into
        // slot i, while item moves on every pass. With firstItem 3 and a range of 5 to 9, children
        // 3 and 4 are removed while i is 0, and 5 is returned.
        for (int item = firstItem; i < list.getChildCount(); item++) {
            if (!range.contains(item)) {
                recycleView(list.getChildAt(i), item);
                list.removeViewAt(i);
                if (i == 0) { // first item
                    first++;
                }
            } else {
                i++;
            }
        }

        return first;
    }

    public void clearAll() {
        if (recycledViews != null) {
            recycledViews.clear();
        }
        if (junkViews != null) {
            junkViews.clear();
        }
    }

    private List<View> addToList(View view, List<View> list) {
        if (list == null) {
            list = new LinkedList<View>();
        }
        list.add(view);
        return list;
    }

    private void recycleView(View view, int index) {
        int count = wheel.getViewAdapter().getItemsCount();

        // On a cyclic wheel a negative index wraps around: with count 10, index -3 becomes 7.
        if ((index < 0 || index >= count) && !wheel.isCyclic()) {
            junkViews = addToList(view, junkViews);
        } else {
            while (index < 0) {
                index += count;
            }

            index %= count;
            recycledViews = addToList(view, recycledViews);
        }
    }
}
