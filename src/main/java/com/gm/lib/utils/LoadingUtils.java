/*
 * Shows one progress dialog at a time, held in a static field. Every show overload ends in
 * showLoadingMessage, which cancels any previous dialog before showing the new one; dismiss and
 * dismissLoading cancel the current dialog and clear the field.
 */
package com.gm.lib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.gm.lib.R;

public class LoadingUtils {

    public static Dialog showLoading(Context context) {
        // Defaults to the R.string.loading message, and the dialog can be cancelled by the user.
        return showLoadingResIdCancelable(context, R.string.loading, true);
    }

    public static Dialog showLoadingResId(Context context, int resId) {
        return showLoadingResIdCancelable(context, resId, true);
    }

    public static Dialog showLoadingResIdCancelable(Context context, int resId, boolean cancelable) {
        return showLoadingMessage(context, context.getString(resId), cancelable);
    }

    public static Dialog showLoadingMessage(Context context, String message, boolean cancelable) {
        // Shows nothing and returns null for a null context or a finishing Activity, so callers
        // must allow for a null result.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) return null;

        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
        return progressDialog;
    }

    public static Dialog show(Context context) {
        return showLoading(context);
    }

    public static Dialog show(Context context, int resId) {
        return showLoadingResId(context, resId);
    }

    public static Dialog show(Context context, int resId, boolean cancelable) {
        return showLoadingResIdCancelable(context, resId, cancelable);
    }

    public static Dialog showWithMessage(Context context, int resId) {
        return showLoadingResId(context, resId);
    }

    public static void dismiss() {
        dismissLoading();
    }

    public static void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * The latest dialog shown; the dismiss methods and the next show call set it back to null.
     */
    private static ProgressDialog progressDialog;
}
