/*
 * Static pass-throughs for the older screens: each call hands its text or string resource id
 * straight to ToastUtil, GMAlertDialogUtil or LoadingUtils. The alert and progress calls return
 * the Dialog that helper gives back. cancelProgressDialog takes no dialog and leaves the choice of
 * what to close to LoadingUtils.dismiss.
 */
package com.sytalio.tuan.util;

import android.app.Dialog;
import android.content.Context;

import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtil;
import com.sytalio.lib.utils.GMAlertDialogUtil;

/**
 * Toasts, alerts and the one progress dialog of the older screens, on the current helpers.
 */
public class UtilWidget {

	public static void showToast(Context context, String text) {
		ToastUtil.showToast(context, text);
	}

	public static void showToast(Context context, int resId) {
		ToastUtil.showToastRes(context, resId);
	}

	public static Dialog showAlertDialog(Context context, String message) {
		return GMAlertDialogUtil.showAlertDialog(context, message);
	}

	public static Dialog showAlertDialog(Context context, int messageResId) {
		return GMAlertDialogUtil.showAlertDialog(context, messageResId);
	}

	public static Dialog showProgressDialog(Context context, String message, boolean cancelable) {
		return LoadingUtils.showLoadingMessage(context, message, cancelable);
	}

	public static Dialog showProgressDialog(Context context, int messageResId, boolean cancelable) {
		return LoadingUtils.showLoadingResIdCancelable(context, messageResId, cancelable);
	}

	public static void cancelProgressDialog() {
		LoadingUtils.dismiss();
	}
}
