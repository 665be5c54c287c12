/*
 * Shows an adapter's items in two vertical columns inside a ScrollView, with a pull-down refresh
 * header above them and a tappable load-more footer below. setAdapter registers a data-set
 * observer, so any data change rebuilds both columns from scratch through fillColumns, which asks
 * the adapter for every item view at once. dispatchTouchEvent watches raw touch movement to resize
 * the header while the scroll sits at the top, and fires onRefresh when the finger is released
 * past a threshold. Reaching the bottom or tapping the footer fires onLoadMore. The refreshing and
 * loadingMore flags stay set until the caller invokes stopRefresh or stopLoadMore, and while set
 * they suppress repeats; refreshing also suppresses load-more.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gm.lib.utils.ViewUtil;
import com.gm.lib.waterfall.internal.PLA_AdapterView;
import com.sytalio.tuan.R;

/**
 * Two-column waterfall list with a pull-down refresh header ({@link XListViewHeader}) and a
 * load-more footer. Each item goes to the shorter column. The refresh header is position 0, so
 * adapter item i is reported at position i + 1.
 */
public class PullToRefreshWaterFallListView extends PLA_AdapterView<ListAdapter> {

    /** Pull distance is divided by this, so the header follows the finger at a slower pace. */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * The columns array, the shortest-column search and the item width (view width divided by
     * this) all follow from this count.
     */
    private static final int COLUMNS = 2;

    /**
     * onRefresh comes after a release past the header threshold, and onLoadMore comes at the
     * scroll bottom or on a footer tap. The receiver must later call stopRefresh or stopLoadMore,
     * or no further callback of that kind is sent.
     */
    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private final ScrollView scrollView;
    private final XListViewHeader header;
    private final LinearLayout[] columns = new LinearLayout[COLUMNS];
    private final TextView footer;
    /**
     * This is both the pull threshold for a refresh and the header's resting height while
     * refreshing.
     */
    private final int headerHeight;

    private ListAdapter adapter;
    private RefreshListener listener;
    private int selectorRes;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * -1 means no touch is being tracked. It is reset on up or cancel, so a later move without a
     * down starts from a delta of 0.
     */
    private float lastY = -1;

    /**
     * Both a change and an invalidation rebuild every column, since item views are not updated in
     * place.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillColumns();
        }

        @Override
        public void onInvalidated() {
            fillColumns();
        }
    };

    public PullToRefreshWaterFallListView(Context context) {
        this(context, null);
    }

    public PullToRefreshWaterFallListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = ViewUtil.dipToPx(context, 60);

        // The scroll view checks for the bottom on every scroll change, so load-more can start
        // from scrolling alone.
        scrollView = new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                checkLoadMore();
            }
        };
        scrollView.setVerticalScrollBarEnabled(false);
        // The content is stretched to at least the viewport's height even when there are few
        // items.
        scrollView.setFillViewport(true);
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        header = new XListViewHeader(context);
        content.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < COLUMNS; i++) {
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(LinearLayout.VERTICAL);
            // Width 0 with weight 1 splits the row's width equally between the columns.
            row.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = ViewUtil.dipToPx(context, 12);
        footer.setPadding(pad, pad, pad, pad);
        footer.setText(R.string.waterfall_load_more);
        // The footer stays hidden until pull-load is enabled and there is at least one item.
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        content.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered, so its later changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // The columns are rebuilt at once; a null adapter just empties them and hides the footer.
        fillColumns();
    }

    @Override
    public int getHeaderViewsCount() {
        // The refresh header is always the only header, which is why adapter positions are shifted
        // by one.
        return 1;
    }

    /** Background drawable given to every item view, as a list's selector. */
    public void setSelector(int resId) {
        selectorRes = resId;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // This uses the same visibility rule as the end of fillColumns, so either call order gives
        // the same result.
        footer.setVisibility(enable && adapter != null && adapter.getCount() > 0 ? VISIBLE : GONE);
    }

    public void setXListViewListener(RefreshListener listener) {
        this.listener = listener;
    }

    /** Scrolls so the view at this position (0 = the header, i.e. the top) is at the top. */
    public void scrollToPosition(int position) {
        // Example: position 3 maps to adapter item 2. Position 0 gives -1, and so does any index
        // past the end; both scroll to the top.
        int index = position - getHeaderViewsCount();
        if (index < 0 || adapter == null || index >= adapter.getCount()) {
            scrollView.smoothScrollTo(0, 0);
            return;
        }
        View item = findItemView(index);
        // findItemView gives null only when no laid-out view carries that index tag, and then
        // nothing scrolls.
        if (item != null) {
            // The item's parent is its column and the column's parent is the row. Adding the row's
            // top, which lies below the header, to the item's top gives its offset within the
            // scrolled content.
            View row = (View) item.getParent().getParent();
            scrollView.smoothScrollTo(0, row.getTop() + item.getTop());
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
        }
        // The header is collapsed and reset even if no refresh was running.
        header.setVisiableHeight(0);
        header.setState(XListViewHeader.STATE_NORMAL);
    }

    public void stopLoadMore() {
        loadingMore = false;
        // This restores the footer text that startLoadMore replaced.
        footer.setText(R.string.waterfall_load_more);
    }

    private View findItemView(int index) {
        for (LinearLayout column : columns) {
            for (int i = 0; i < column.getChildCount(); i++) {
                View child = column.getChildAt(i);
                // Boxing the index and calling equals compares it by value with the stored tag; a
                // view without a tag never matches.
                if (Integer.valueOf(index).equals(child.getTag(R.id.waterfall_item_index))) {
                    return child;
                }
            }
        }
        return null;
    }

    /** Lays all adapter items out again, each into the column that is shortest so far. */
    private void fillColumns() {
        // All old item views are dropped before the layout starts again, so rebuilding never
        // duplicates items.
        for (LinearLayout column : columns) {
            column.removeAllViews();
        }
        int count = adapter == null ? 0 : adapter.getCount();
        // Before the first layout getWidth() is 0, so the screen width is used instead. Example:
        // 1080 px gives 540 px per column.
        int width = getWidth() > 0 ? getWidth() / COLUMNS : ViewUtil.getScreenWidth(getContext()) / COLUMNS;
        int[] heights = new int[COLUMNS];
        for (int i = 0; i < count; i++) {
            // Ties go to the lower column. Example: heights [300, 300] pick column 0, and [300,
            // 200] pick column 1.
            int shortest = 0;
            for (int c = 1; c < COLUMNS; c++) {
                if (heights[c] < heights[shortest]) {
                    shortest = c;
                }
            }
            LinearLayout column = columns[shortest];
            // No view is passed for reuse, so every item view comes newly from the adapter.
            final View item = adapter.getView(i, null, column);
            // The position is shifted past the header, matching getHeaderViewsCount; item 0 is
            // reported as position 1.
            final int position = i + getHeaderViewsCount();
            final long id = adapter.getItemId(i);
            // The adapter index is tagged on the view so findItemView can find it for
            // scrollToPosition.
            item.setTag(R.id.waterfall_item_index, i);
            if (selectorRes != 0) {
                item.setBackgroundResource(selectorRes);
            }
            // The click is wired per item view, reporting the view, its shifted position and its
            // adapter id through performItemClick.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(item, position, id);
                }
            });
            column.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The exact column width and unbounded height give the item's natural height before
            // any layout pass, so the column heights can be kept.
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // An item that measures 0 high still counts, so empty items alternate between columns.
            heights[shortest] += Math.max(1, item.getMeasuredHeight());
        }
        // The footer shows only when pull-load is enabled and there is at least one item.
        footer.setVisibility(pullLoadEnable && count > 0 ? VISIBLE : GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move that arrives without a tracked down starts tracking here, giving a delta
                // of 0.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                // A positive delta means the finger moved down since the last event.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Only while not refreshing and scrolled to the very top, either a downward move
                // or any move with the header already open resizes it. Example: a 90 px drag grows
                // the header by 50 px (90 / 1.8).
                if (!refreshing && scrollView.getScrollY() == 0
                        && (header.getVisiableHeight() > 0 || deltaY > 0)) {
                    // At the top a downward pull opens the header instead of scrolling.
                    int height = (int) (header.getVisiableHeight() + deltaY / OFFSET_RADIO);
                    header.setVisiableHeight(height);
                    // Past the threshold the header shows the ready state, telling the user that
                    // releasing will refresh.
                    header.setState(height > headerHeight ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
                    // Returning true consumes the move, so the scroll view does not scroll while
                    // the header is being pulled.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // On release, a header pulled past the threshold starts a refresh and snaps to the
                // threshold height; any shorter pull collapses it.
                if (!refreshing && header.getVisiableHeight() > 0) {
                    if (header.getVisiableHeight() > headerHeight) {
                        refreshing = true;
                        header.setVisiableHeight(headerHeight);
                        header.setState(XListViewHeader.STATE_REFRESHING);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        header.setVisiableHeight(0);
                    }
                }
                break;
        }
        // Every event that was not consumed, including the up after a pull, still reaches the
        // scroll view.
        return super.dispatchTouchEvent(ev);
    }

    private void checkLoadMore() {
        View content = scrollView.getChildAt(0);
        // The bottom is reached when the scroll offset plus the viewport height meets the content
        // height. Example: content 2000, viewport 800 and scrollY 1200 give 2000 >= 2000.
        if (content != null && scrollView.getScrollY() + scrollView.getHeight() >= content.getHeight()) {
            startLoadMore();
        }
    }

    private void startLoadMore() {
        // Repeated scroll events at the bottom pass through this guard, so only the first call
        // starts a load until stopLoadMore clears the flag.
        if (!pullLoadEnable || loadingMore || refreshing || adapter == null || adapter.getCount() == 0) {
            return;
        }
        loadingMore = true;
        // The footer shows the loading text until stopLoadMore puts the load-more text back.
        footer.setText(R.string.waterfall_loading);
        if (listener != null) {
            listener.onLoadMore();
        }
    }
}
