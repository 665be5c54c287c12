/*
 * Asks the user to confirm before dialing a number. The dialog message is the confirmation prompt
 * followed by the number; confirming dials it, and cancelling dismisses the dialog.
 * confirmCallService uses the service number from the string resources.
 */
package com.sytalio.tuan.utils;

import android.content.Context;

import com.gm.b.util.PhoneUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.utils.DialogUtils;
import com.sytalio.tuan.R;

public class CallServiceUtils {
    public static void confirmCallService(Context context) {
        CallServiceUtils.confirmAndCall(context, ResourceUtil.getString(R.string.service_tel_number));
    }

    public static void confirmAndCall(final Context context, final String phoneNum) {
        DialogUtils.showConfirmDialog(context, ResourceUtil.getString(R.string.ask_confirm_call) + phoneNum, new DialogUtils.ConfirmCallback() {
            @Override
            public void onConfirm() {
                PhoneUtil.dial(context, phoneNum);
            }

            @Override
            public void onCancel() {
                DialogUtils.dismissDialog();
            }
        });
    }
}
