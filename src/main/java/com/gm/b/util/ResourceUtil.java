package com.gm.b.util;

import android.content.res.Resources;

import com.gm.b.context.AppContext;

public class ResourceUtil {

    /**
     * All lookups use the Application from AppContext, so they throw until AppContext.init has
     * run.
     */
    public static String getString2(int id) {
        return getResources2().getString(id);
    }

    public static int getColor2(int id) {
        return getResources2().getColor(id);
    }

    public static String[] getStringArray2(int id) {
        return getResources2().getStringArray(id);
    }

    public static int getDimensionPixelSize2(int id) {
        return getResources2().getDimensionPixelSize(id);
    }

    public static Resources getResources2() {
        return AppContext.getContext().getResources();
    }
}
