/*
 * Wraps whether a pay password exists, where status 1 means one is set, and uses that flag to
 * choose the next screen.
 */
package com.gm.login.entity.pay;

import android.app.Activity;

import com.gm.login.user.pay.PayPasswordSettingActivity;
import com.gm.login.user.pay.SettingPayPwdActivity;

import java.io.Serializable;

/**
 * <p>Title: IssetPayPwdResp</p>
 * <p>Description: 是否设置支付密码</p>
 */
public class IssetPayPwdResp implements Serializable {
    //1 => 已设置过支付密码
    public int status;

    public boolean isSet() {
        return status == 1;
    }

    /**
     * Without a password the user goes to SettingPayPwdActivity to create one; with one,
     * PayPasswordSettingActivity opens and receives the phone, which it forwards to its change and
     * forget paths.
     */
    public void launch(Activity activity, String phone) {
        if (!isSet()) {
            SettingPayPwdActivity.start(activity);
        } else {
            PayPasswordSettingActivity.start(activity, phone);
        }
    }

    @Override
    public String toString() {
        return "IsBindPhoneResp{" +
                "status=" + status +
                '}';
    }
}
