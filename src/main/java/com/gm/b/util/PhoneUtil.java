/*
 * Opens the dialer with a number filled in and shows a toast when no app can handle the request.
 */
package com.gm.b.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gm.lib.utils.ToastUtil;
import android.text.TextUtils;

public class PhoneUtil {

    /**
     * 拨打电话
     * 
     * @param context
     * @param phone
     */
    public static void dial(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone))
            return;
        try {
            // Adds the tel: scheme when it is missing, so "12345" becomes "tel:12345"; ACTION_DIAL
            // fills in the number but does not place the call.
            if (!phone.startsWith("tel:")) {
                phone = "tel:" + phone;
            }
            context.startActivity(new Intent(Intent.ACTION_DIAL,
                    Uri.parse(phone)));
        } catch (Exception e) {
            ToastUtil.show("您的手机没有拨号功能");
        }
    }

}
