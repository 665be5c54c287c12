/*
 * A WebView that carries its own horizontal ProgressBar as a child view, which callers reach
 * through getProgressBar and drive themselves.
 */
package com.gm.hybird.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context,null,android.R.attr.progressBarStyleHorizontal);
        // Absolute params: full width, 10 pixels tall, placed at 0,0 inside the WebView's content.
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 10, 0, 0);

        progressBar.setLayoutParams(layoutParams);
        addView(progressBar);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		/* 更新进度条的位置 */
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        // Moving the bar to the new scroll offset keeps it pinned at the top of the visible area
        // instead of scrolling away with the page.
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }
}
