/*
 * Reads screen size in pixels and converts dp to pixels from a Context's DisplayMetrics.
 */
package com.gm.b.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.gm.b.context.AppContext;

public class DisplayUtil {

    /**
     * Filled from the first Context passed in and never refreshed, so later calls reuse that first
     * reading.
     */
    private static DisplayMetrics metrics = null;

    public static int getScreenHeight() {
        return getScreenHeightFor(AppContext.getContext());
    }

    public static DisplayMetrics getMetrics(Context context) {
        if (metrics == null) {
            metrics = context.getResources().getDisplayMetrics();
        }
        return metrics;
    }

    public static int getScreenWidth(Context context) {
        getMetrics(context);
        return metrics.widthPixels;
    }
    
    public static int getScreenHeightFor(Context context){
        getMetrics(context);
        return metrics.heightPixels;
    }

    /** dp to whole pixels on the given context's screen. */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 11dp at density 1.5 gives 16.5 + 0.5 =
        // 17.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
