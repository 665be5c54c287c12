/*
 * Shows short, centred toasts whose view is a custom styled TextView. The toast and its TextView
 * are static and built once, on the first call, from that call's context. Later calls only change
 * the text and show the same toast again, and the overloads without a context use AppContext.
 */
package com.gm.lib.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.gm.b.context.AppContext;
import com.gm.b.util.DisplayUtil;
import com.gm.lib.R;

public class ToastUtil {
    static Toast toast;
    static TextView toastText;

    public static void showToastRes(int resId) {
        showToastRes(AppContext.getContext(), resId);
    }

    public static void showToast(String str) {
        showToast(AppContext.getContext(), str);
    }

    public static void show(int resId) {
        showToastRes(resId);
    }

    public static void show(String str) {
        showToast(str);
    }

    public static void showToastRes(Context context, int resId) {
        showToastInternal(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String str) {
        showToastInternal(context, str, Toast.LENGTH_SHORT);
    }

    private static void showToastInternal(Context context, String str, int duration) {
        if (context == null)
            return;

        try {
            // Built only when one of the two is missing, so the duration and styling set here
            // carry over to every later toast.
            if (toast == null || toastText == null) {
                // Padding is 30 dp left and right and 20 dp top and bottom, around white 16 sp
                // text.
                int paddingWidth = DisplayUtil.dpToPx(context, 30);
                int paddingHeight = DisplayUtil.dpToPx(context, 20);
                toastText = new TextView(context);
                toastText.setGravity(Gravity.CENTER);
                toastText.setBackgroundResource(R.drawable.bg_toast);
                toastText.setTextSize(16);
                toastText.setTextColor(context.getResources().getColor(R.color.white));
                toastText.setPadding(paddingWidth, paddingHeight, paddingWidth, paddingHeight);
                toast = new Toast(context);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setView(toastText);
                toast.setDuration(duration);
            }
            toastText.setText(str);
            toast.show();
        } catch (Exception e) {
            // If building or showing the custom toast throws, a plain system toast shows the same
            // text instead.
            Toast.makeText(context, str, duration).show();
            e.printStackTrace();
        }
    }

}
