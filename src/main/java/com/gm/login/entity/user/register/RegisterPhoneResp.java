package com.gm.login.entity.user.register;

import java.io.Serializable;

/**
 * Holds the single vid value returned by the code request. Unlike the other models, vid has no
 * default, so it stays null until set.
 */
public class RegisterPhoneResp implements Serializable {
    public String vid;

    @Override
    public String toString() {
        return "RegisterPhoneResp{" +
                "vid='" + vid + '\'' +
                '}';
    }
}
