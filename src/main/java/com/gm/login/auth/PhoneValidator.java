package com.gm.login.auth;

import com.gm.b.util.StringUtil;
import com.gm.lib.utils.ToastUtil;
import com.gm.login.AppResources;

/** Phone number validator */
public class PhoneValidator {
    /** Checks the phone number and shows a toast when it is empty or invalid */
    public static boolean checkPhoneNumber(String phone) {
        // Blank input gets its own message before the format check runs.
        if (StringUtil.isBlank(phone)) {
            ToastUtil.show(AppResources.StringRes.register_error_num_empty);
            return false;
        }
        // Returns false after showing the toast, so callers need no message of their own.
        if (!LoginUtils.isPhoneNumber(phone)) {
            ToastUtil.show(AppResources.StringRes.register_error_num_error);
            return false;
        }
        return true;
    }
}
