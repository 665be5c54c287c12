/*
 * Holds the server status for an old-password check, and isRight treats only status 1 as a match,
 * so every other value counts as a mismatch.
 */
package com.gm.login.entity.pay;

import java.io.Serializable;

/**
 * <p>Title: CheckOldPwdResp</p>
 * <p>Description: 校验旧密码返回</p>
 */
public class CheckOldPwdResp implements Serializable {
    public int status;

    public boolean isRight() {
        return status == 1;
    }

    @Override
    public String toString() {
        return "IsBindPhoneResp{" +
                "status=" + status +
                '}';
    }
}
