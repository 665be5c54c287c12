/*
 * Base grid fragment for goods pages: a header grid inside a pull-to-refresh view, plus a
 * move-to-top button. prepareLoading takes the grid from the refresh view, clears its press
 * highlight and installs the scroll listener. The listener shows the button once the list is
 * scrolled far enough. Clicking the button jumps to the first item and posts an empty signal on
 * the default EventBus. The click handler and listener both use gridView, which only
 * prepareLoading sets.
 */
package com.sytalio.tuan.ui.basegoods;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.sytalio.tuan.R;
import com.sytalio.tuan.event.SignalHolder;
import com.sytalio.tuan.views.BasePullToRefreshGridFragment;
import com.sytalio.tuan.views.HeaderGridView;

import de.greenrobot.event.EventBus;

public abstract class BaseGoodsFragment<T> extends BasePullToRefreshGridFragment<T> {
    public HeaderGridView gridView;
    public ImageView moveToTopButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pull_to_refresh_headergridview_move_to_top;
    }

    @Override
    protected void onContentViewReady(View view) {
        super.onContentViewReady(view);
        moveToTopButton = (ImageView) findView(view, R.id.iv_move_to_top);

        moveToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps straight to position 0 with no animation.
                gridView.setSelection(0);
                EventBus.getDefault().post(new SignalHolder.EmptySignal());
            }
        });
    }

    public HeaderGridView prepareLoading() {
        gridView = pullToRefreshView.getRefreshableView();
        // A ColorDrawable of 0 is fully transparent, so pressed cells show no highlight.
        gridView.setSelector(new ColorDrawable(0));//去掉点击高亮
        gridView.setOnScrollListener(new ScrollListener());
        return gridView;
    }

    class ScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            // Checked only when the scroll state changes, not on every scroll frame: for example,
            // a last visible position of 16 shows the button, while 15 hides it.
            if (gridView.getLastVisiblePosition() > 15) {
                moveToTopButton.setVisibility(View.VISIBLE);
            } else {
                moveToTopButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }


}
