/*
 * Looks up the adapter item at a position in a list or grid view. It dispatches on the view's
 * concrete type and returns null for any other type or for a position that fails that type's
 * bounds check. The item is cast unchecked to whatever type the caller expects.
 */
package com.sytalio.tuan.utils;

import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

public class AdapterViewUtils {

    public static <T> T getItemAt(AdapterView adapterView, int position) {
        if (adapterView instanceof ListView) {
            return getItemAt((ListView) adapterView, position);
        } else if (adapterView instanceof GridView) {
            return getItemAt((GridView) adapterView, position);
        }
        return null;
    }

    public static <T> T getItemAt(ListView listView, int position) {
        // A ListView position must be at least zero and not below the header count. The item is
        // then read from the adapter at that same position, so position 2 with 1 header reads
        // adapter item 2.
        if (listView != null && position >= 0 && position >= listView.getHeaderViewsCount()) {
            return (T) listView.getAdapter().getItem(position);
        }
        return null;
    }

    public static <T> T getItemAt(GridView grid, int position) {
        // For a GridView the position must lie in the half-open range from 0 to the adapter count.
        if (grid != null && position >= 0 && position < grid.getAdapter().getCount()) {
            return (T) grid.getAdapter().getItem(position);
        }
        return null;
    }
}
