/*
 * A GridView that shows header rows above the adapter's items by wrapping the adapter in
 * HeaderGridAdapter when headers exist at setAdapter time. The wrapper treats the first
 * headers×columns positions as header rows: each row's first cell returns the header's
 * FullWidthLayout container and the other cells return invisible placeholders. Later positions are
 * shifted down by that count and passed to the wrapped adapter. The column count is known only
 * after measuring, so onMeasure refreshes the wrapper's count and notifies observers when it
 * changes. Adding a header while a plain adapter is set calls setAdapter again, which creates the
 * wrapper.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * GridView with header rows above the items. Each header takes one whole row: its first cell holds
 * the header at the grid's full width and the other cells of that row are empty placeholders, so
 * with 2 columns one header takes positions 0 and 1 and the first item is at position 2.
 */
public class HeaderGridView extends GridView {

    private static class HeaderInfo {
        View view;
        /** Full-width container that holds the view in the grid. */
        ViewGroup container;
        /**
         * Returned by getItem for the header's first cell; placeholder cells give null.
         */
        Object data;
        /**
         * Only a header's first cell can be enabled; placeholder cells never are.
         */
        boolean selectable;
    }

    private final ArrayList<HeaderInfo> headers = new ArrayList<HeaderInfo>();
    /**
     * Set only when headers existed at setAdapter time. If every header is later removed it stays
     * set, and with zero header cells it passes positions through unchanged.
     */
    private HeaderGridAdapter wrapperAdapter;
    /**
     * The last adapter given, kept so addHeaderView can wrap it once the first header arrives.
     */
    private ListAdapter plainAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        HeaderInfo info = new HeaderInfo();
        FullWidthLayout container = new FullWidthLayout(getContext());
        container.addView(v);
        info.view = v;
        info.container = container;
        info.data = data;
        info.selectable = isSelectable;
        headers.add(info);
        // An existing wrapper reads the headers list directly, so a notify is enough.
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        } else if (plainAdapter != null) {
            setAdapter(plainAdapter);
        }
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    public boolean removeHeaderView(View v) {
        for (int i = 0; i < headers.size(); i++) {
            if (headers.get(i).view == v) {
                // Detaches the view from its container so it can be added elsewhere.
                headers.get(i).container.removeView(v);
                headers.remove(i);
                if (wrapperAdapter != null) {
                    wrapperAdapter.notifyDataSetChanged();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        plainAdapter = adapter;
        if (!headers.isEmpty()) {
            wrapperAdapter = new HeaderGridAdapter(adapter);
            super.setAdapter(wrapperAdapter);
        } else {
            wrapperAdapter = null;
            super.setAdapter(adapter);
        }
    }

    private int columns() {
        int n = getNumColumns();
        // A count of 0 or less, as before the first measure, is treated as 1, so header arithmetic
        // never divides by zero.
        return n > 0 ? n : 1;
    }

    /**
     * The column count is known only after measuring; when it changes, the header rows are
     * re-counted.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, with 2 headers, going from 1 to 3 columns grows the header cells from 2 to
        // 6, and the first item moves from position 2 to 6.
        if (wrapperAdapter != null && wrapperAdapter.numColumns != columns()) {
            wrapperAdapter.numColumns = columns();
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    /** Measures its child at the grid's inner width rather than the cell width. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the grid's last measured width minus padding. While that is 0 or less, the
            // cell's own spec is kept.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** Puts the header rows in front of the items of the wrapped adapter. */
    private class HeaderGridAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;
        /**
         * Read when the wrapper is made; afterwards only onMeasure updates it.
         */
        int numColumns = columns();
        private final DataSetObservable observable = new DataSetObservable();
        /**
         * The wrapped adapter is watched only while at least one observer watches this wrapper.
         */
        private int observerCount;
        /**
         * Relays the wrapped adapter's changes to the grid's observers.
         */
        private final DataSetObserver forwarder = new DataSetObserver() {
            @Override
            public void onChanged() {
                observable.notifyChanged();
            }

            @Override
            public void onInvalidated() {
                observable.notifyInvalidated();
            }
        };

        HeaderGridAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        private int headerCells() {
            // For example, 2 headers with 3 columns give 6 cells.
            return headers.size() * numColumns;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return headerCells() + (adapter == null ? 0 : adapter.getCount());
        }

        @Override
        public boolean isEmpty() {
            // Headers are ignored here, so a grid with headers but no items reports empty.
            return adapter == null || adapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False makes the grid ask isEnabled for each position, which keeps placeholders
            // unclickable.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int cells = headerCells();
            if (position < cells) {
                // For example, with 3 columns, position 3 is header 1's first cell and uses its
                // flag, while position 4 is a placeholder and is disabled.
                return position % numColumns == 0 && headers.get(position / numColumns).selectable;
            }
            return adapter != null && adapter.isEnabled(position - cells);
        }

        @Override
        public Object getItem(int position) {
            int cells = headerCells();
            if (position < cells) {
                return position % numColumns == 0 ? headers.get(position / numColumns).data : null;
            }
            return adapter == null ? null : adapter.getItem(position - cells);
        }

        @Override
        public long getItemId(int position) {
            int cells = headerCells();
            // Header cells, or a missing adapter, give -1.
            if (position >= cells && adapter != null) {
                return adapter.getItemId(position - cells);
            }
            return -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter != null && adapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int cells = headerCells();
            if (position < cells) {
                HeaderInfo info = headers.get(position / numColumns);
                if (position % numColumns == 0) {
                    // Always the same container; convertView is ignored for header cells.
                    return info.container;
                }
                // An empty cell as tall as the header, so the header row keeps its height.
                View placeholder = new View(parent.getContext());
                placeholder.setVisibility(View.INVISIBLE);
                // Uses the container's last laid-out height, which is 0 before its first layout.
                placeholder.setMinimumHeight(info.container.getHeight());
                return placeholder;
            }
            return adapter.getView(position - cells, convertView, parent);
        }

        @Override
        public int getItemViewType(int position) {
            int cells = headerCells();
            if (position < cells) {
                // The header/footer type is negative, so AbsListView does not recycle these cells
                // into item positions.
                return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
            }
            return adapter == null ? 0 : adapter.getItemViewType(position - cells);
        }

        @Override
        public int getViewTypeCount() {
            return adapter == null ? 1 : adapter.getViewTypeCount();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
            // The first observer hooks the forwarder onto the wrapped adapter.
            if (observerCount++ == 0 && adapter != null) {
                adapter.registerDataSetObserver(forwarder);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
            // Removing the last observer unhooks it again.
            if (--observerCount == 0 && adapter != null) {
                adapter.unregisterDataSetObserver(forwarder);
            }
        }
    }
}
