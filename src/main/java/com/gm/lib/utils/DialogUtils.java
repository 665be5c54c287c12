/*
 * Shows a confirm dialog built from the dialog layout; its commit and cancel buttons each close
 * the dialog and then call the matching ConfirmCallback method. The most recently shown dialog is
 * held in one static field, so dismissDialog closes only that one. The dismiss listener clears the
 * field only while it still points at the dialog being dismissed, so closing an older dialog does
 * not drop a newer one.
 */
package com.gm.lib.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.gm.b.util.ResourceUtil;
import com.gm.lib.R;

/**
 * 对话框相关的工具类
 */
public class DialogUtils {

    /**
     * 显示普通的预警框
     *
     * @param context  上下文
     * @param msg      提示的消息内容
     * @param callback 回调
     */
    public static void showConfirmDialog(Context context, String msg, final ConfirmCallback callback) {
        // Uses the platform's standard alert-title string as the title.
        showDialog(context, ResourceUtil.getString(android.R.string.dialog_alert_title), msg, callback);
    }

    /**
     * 显示普通的预警框
     *
     * @param context  上下文
     * @param title    提示的标题
     * @param msg      提示的消息内容
     * @param callback 回调
     */
    public static Dialog showDialog(Context context, String title, String msg, final ConfirmCallback callback) {
        // The builder's context is wrapped with R.style.AppTheme, while the content view is
        // inflated from the plain context.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AppTheme));
        View view = LayoutInflater.from(context).inflate(R.layout.dialog, null);
        final Button cancle = (Button) view.findViewById(R.id.bt_cancle);
        final Button commit = (Button) view.findViewById(R.id.bt_commit);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_message);
        tv_msg.setText(msg);
        builder.setView(view);
        builder.setTitle(title);
        final AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (alertDialog == d) {
                    alertDialog = null;
                }
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before the callback runs. The callback must not be null,
                // since both buttons call it without a check.
                dialog.cancel();
                callback.onConfirm();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                callback.onCancel();
            }
        });

        alertDialog = dialog;
        // Window size and gravity are set after show(), making the window wrap its content and sit
        // centred.
        alertDialog.show();
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        return alertDialog;
    }

    public static void dismissDialog() {
        if (alertDialog != null) {
            alertDialog.cancel();
            alertDialog = null;
        }
    }

    /**
     * The latest dialog from showDialog; dismissDialog and the dismiss listener set it back to
     * null.
     */
    private static AlertDialog alertDialog;

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }
}
