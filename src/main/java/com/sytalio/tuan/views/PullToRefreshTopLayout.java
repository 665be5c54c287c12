/*
 * Pull-to-refresh wrapper around a DragTopLayout that supports only pulling down from the top. A
 * refresh can start only while the top panel is fully expanded, and pulling from the end is never
 * offered.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import github.chenupt.dragtoplayout.DragTopLayout;

public class PullToRefreshTopLayout extends PullToRefreshBase<DragTopLayout> {
    public PullToRefreshTopLayout(Context context) {
        super(context);
    }

    public PullToRefreshTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    @Override
    protected void onFinishInflate() {
        // The inner DragTopLayout is built in code, so the framework does not call its
        // onFinishInflate; it is forwarded here after the wrapper's own inflate step.
        super.onFinishInflate();
        ((DragTopLayout) getRefreshableView()).onFinishInflate();
    }

    @Override
    protected DragTopLayout createRefreshableView(Context context, AttributeSet attrs) {
        return new DragTopLayout(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Pull-down is allowed only when the panel is in the EXPANDED state; any other state lets
        // the drag go to the panel instead.
        return ((DragTopLayout) getRefreshableView()).getState() == DragTopLayout.PanelState.EXPANDED;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Always false, so pull-from-end never triggers.
        return false;
    }
}
