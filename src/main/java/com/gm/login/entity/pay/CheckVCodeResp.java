/*
 * Holds the server status for a verification-code check, and isRight treats only status 1 as
 * correct, so 0 or any other value reads as wrong.
 */
package com.gm.login.entity.pay;

import java.io.Serializable;

/**
 * <p>Title: CheckVCodeResp</p>
 * <p>Description: 校验验证码返回</p>
 */
public class CheckVCodeResp implements Serializable {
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
