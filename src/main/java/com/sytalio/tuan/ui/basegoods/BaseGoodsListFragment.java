/*
 * List version of the goods base fragment: pull-to-refresh list layout plus a move-to-top button.
 * prepareLoading takes the list from the refresh view, sets its divider drawable and height, and
 * installs the listener that toggles the button. The button smooth-scrolls back to the top.
 * listView2 is set only in prepareLoading, which the click handler and listener depend on.
 */
package com.sytalio.tuan.ui.basegoods;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.gm.b.util.ResourceUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.views.BasePullToRefreshListFragment;

public abstract class BaseGoodsListFragment<T> extends BasePullToRefreshListFragment<T> {

    private ImageView moveToTopButton;
    private ListView listView2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pull_to_refresh_move_top;
    }

    @Override
    protected void onContentViewReady(View view) {
        super.onContentViewReady(view);
        moveToTopButton = (ImageView) findView(view, R.id.iv_move_to_top);

        moveToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Animates to position 0 with a top offset of 0, so the first item sits flush with
                // the list top.
                listView2.smoothScrollToPositionFromTop(0, 0);
            }
        });
    }

    @Override
    public ListView prepareLoading() {
        listView2 = pullToRefreshView.getRefreshableView();
        listView2.setDivider(ResourceUtil.getResources().getDrawable(R.drawable.shape_line));
        // setDividerHeight takes pixels, so 5 is not scaled by screen density.
        listView2.setDividerHeight(5);
        listView2.setOnScrollListener(new ScrollListener());
        return listView2;
    }

    class ScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            // Evaluated on scroll state changes only: the button appears when the last visible
            // position is 16 or more.
            if (listView2.getLastVisiblePosition() > 15) {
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
