/*
 * Carries the reply to a bind-phone code request: a vid string and an is_need_password flag.
 */
package com.gm.login.entity.bind;

import java.io.Serializable;

public class BindPhoneResp implements Serializable {
    public String vid;
    public int is_need_password;

    /**
     * True only when the flag equals 1; the default 0 reads as false.
     */
    public boolean isNeedPassWord() {
        return is_need_password == 1;
    }

    public BindPhoneResp() {
        vid = "";
    }

    @Override
    public String toString() {
        return "BindPhoneResp{" +
                "vid='" + vid + '\'' +
                ", is_need_password=" + is_need_password +
                '}';
    }
}
