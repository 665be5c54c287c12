package com.gm.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.b.util.DisplayUtil;
import com.gm.b.util.ViewHolder;

/** View lookups and sizes in screen terms. */
public class ViewUtil {

    public static int dpToPx(Context context, float dp) {
        return DisplayUtil.dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return DisplayUtil.dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtil.getScreenWidth(context);
    }

    public static <T extends View> T find(View view, int id) {
        return ViewHolder.get(view, id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    /** The status bar's height in pixels, which a full-screen popup has to leave free. */
    public static int adjustForStatusBar(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Makes the view as wide as the screen, keeping the width:height ratio of the design. */
    public static void setViewSize(Context context, View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = getScreenWidth(context);
        params.height = params.width * height / width;
        view.setLayoutParams(params);
    }
}
