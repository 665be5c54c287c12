/*
 * Looks up strings, colors, string arrays and dimensions from the application's Resources.
 */
package com.gm.b.util;

import android.content.res.Resources;

import com.gm.b.context.AppContext;

public class ResourceUtil {

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static int getColor(int id) {
        return getResources().getColor(id);
    }

    public static String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }

    public static int getDimensionPixelSize(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    /**
     * Every helper goes through AppContext, so they all throw NullPointerException until
     * AppContext.init has run.
     */
    public static Resources getResources() {
        return AppContext.getContext().getResources();
    }
}
