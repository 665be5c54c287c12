/*
 * ListView that measures to the full height of its content so it can sit inside a scrolling
 * parent.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class NoScrollListView extends ListView {
    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        // An AT_MOST spec with a very large bound lets the list take as much height as all its
        // rows need, so it never scrolls on its own.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(536870911,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
