/*
 * Builds and shows alert dialogs from static helpers, keeping the most recently shown one in the
 * shared field mAlertDlg so that cancelAlertDialog can close it later. The string-message variants
 * use the platform AlertDialog with a "提示" title and one "确定" button. The listener variants
 * instead inflate R.layout.dialog, which has its own message view and two buttons that report to
 * an IOnAlertButtonClickedListener. Each show call overwrites mAlertDlg, so only the last dialog
 * shown is tracked.
 */
package com.sytalio.lib.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gm.b.util.ResourceUtil;
import com.sytalio.lib.R;

/**
 * 弹窗
 * 
 */
public class GMAlertDialogUtil {

    /**
     * Last dialog created by any show method; cleared by cancelAlertDialog.
     */
    private static AlertDialog mAlertDlg;

    public static Dialog showAlertDialog(Context context, int messageResID) {

        // Resolves the resource ID through the given context, then uses the default titled dialog.
        String message = context.getString(messageResID);
        return showAlertDialog(context, message);
    }

    public static void showAlertDialog(Context con, String message,
            final IOnAlertButtonClickedListener listener) {
        // The title is the platform's default alert title string, looked up through ResourceUtil.
        showAlertDialog(con, ResourceUtil.getString(android.R.string.dialog_alert_title), message,
                listener);
    }

    public static Dialog showAlertDialog(Context con, String title, final String message,
            final IOnAlertButtonClickedListener listener) {

        // The builder gets the app theme through ContextThemeWrapper, while the content view is
        // inflated from the unwrapped context.
        AlertDialog.Builder ad = new AlertDialog.Builder(new ContextThemeWrapper(con,
                R.style.AppTheme));
        // Inflated with no parent; setView below attaches it to the dialog.
        View v = LayoutInflater.from(con).inflate(R.layout.dialog, null);
        ad.setTitle(title);

        Button cancle = (Button) v.findViewById(R.id.bt_cancle);
        Button commit = (Button) v.findViewById(R.id.bt_commit);
        TextView msg = (TextView) v.findViewById(R.id.tv_message);
        msg.setText(message);
        ad.setView(v);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored dialog is cancelled before the callback runs, so if the callback
                // shows another dialog through this class, the new one stays in mAlertDlg instead
                // of being cleared.
                GMAlertDialogUtil.cancelAlertDialog();
                listener.onSureClick();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GMAlertDialogUtil.cancelAlertDialog();
                listener.onCancelClick();
            }
        });
        mAlertDlg = ad.create();
        mAlertDlg.show();
        // Size and gravity are set after show(), once the dialog window exists, so the window
        // wraps its content and sits centred.
        mAlertDlg.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mAlertDlg.getWindow().setGravity(Gravity.CENTER);
        return mAlertDlg;
    }

    /**
     * 显示dialog 默认标题 提示 保存按钮 确定
     */
    public static Dialog showAlertDialog(Context context, String message) {
        mAlertDlg = new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAlertDlg.cancel();
                    }
                }).create();
        mAlertDlg.setIcon(android.R.drawable.ic_dialog_alert);
        mAlertDlg.show();
        return mAlertDlg;
    }

    public static Dialog showAlertDialog(Context context, String message,
            final DialogInterface.OnClickListener listener) {
        mAlertDlg = new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // A null listener is allowed here: the button still closes the dialog.
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                    }
                }).create();
        mAlertDlg.setIcon(android.R.drawable.ic_dialog_alert);
        mAlertDlg.show();
        return mAlertDlg;
    }

    public static void cancelAlertDialog() {
        if (mAlertDlg != null) {
            // Clearing the field after cancelling makes a second call a no-op.
            mAlertDlg.cancel();
            mAlertDlg = null;
        }
    }

    public interface IOnAlertButtonClickedListener {
        public void onCancelClick();

        public void onSureClick();
    }
}
