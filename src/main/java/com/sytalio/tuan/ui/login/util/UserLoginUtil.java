/*
 * Login-state helpers built on UserPreference. The check methods report whether a user is logged
 * in and, when not, send the user toward UserLoginActivity, either directly with a toast or
 * through a confirm dialog. Logging off clears the stored preferences, optionally after a confirm
 * dialog, and the dialog helpers open the login screen only when their positive button is tapped.
 */
package com.sytalio.tuan.ui.login.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sytalio.lib.data.UserPreference;
import com.sytalio.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.ToastUtil;
import com.gm.login.user.login.UserLoginActivity;

public class UserLoginUtil {

    /**
     * Reads the login flag only, with no toast, dialog or navigation, so it can be called where
     * the current screen must not be left.
     */
    public static boolean checkLoginNoJump() {
        if (UserPreference.getInstance().isLogin()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean checkLogin(Context context) {
        return checkLogin(context, false);
    }

    /**
     * Returns true when logged in. Otherwise it returns false after one of two paths: the confirm
     * dialog when isShowDialog is true, or a toast plus an immediate start of the login screen.
     * The one-argument overload takes the second path.
     */
    public static boolean checkLogin(Context context, boolean isShowDialog) {
        if (UserPreference.getInstance().isLogin()) {
            return true;
        } else if (isShowDialog) {
            showLoginDialog(context);
            return false;
        } else {
            ToastUtil.showToast("怎么说也要先登录吧");
            startLoginActivity(context);
            return false;
        }

    }

    /**
     * Logs off by clearing every stored preference through UserPreference, and always reports
     * true.
     */
    public static boolean logOff() {
        UserPreference.getInstance().clearSharedPrefs();
        return true;
    }

    public static void logOff(final Context context, boolean isShowDialog) {

        if (isShowDialog) {
            // With the dialog, preferences are cleared only on the sure button; cancel leaves the
            // session as it is.
            GMAlertDialogUtil.showAlertDialog(context, "确定要退出吗?", new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                @Override
                public void onSureClick() {
                    logOff();
                }

                @Override
                public void onCancelClick() {

                }
            });
        } else {
            logOff();
        }
    }

    public static void startLoginActivity(Context context) {
        UserLoginActivity.start(context);
    }

    /**
     * 显示登录对话框
     *
     * @param context
     */
    public static void showLoginDialog(final Context context) {
        AlertDialog d = new AlertDialog.Builder(context).setMessage("怎么说也要先登录吧").setPositiveButton("登录", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                startLoginActivity(context);
            }
        }).setNegativeButton("取消", null).create();
        d.show();
    }


    /**
     * 显示重新登录对话框
     *
     * @param context
     */
    public static void showLoginTokenDialog(final Context context) {
        AlertDialog d = new AlertDialog.Builder(context).setMessage("你的token失效了，请重新登录吧").setPositiveButton("登录", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                startLoginActivity(context);
            }
        }).setNegativeButton("取消", null).create();
        d.show();
    }

}
