/*
 * Holds the server status for a phone-binding query, and isBind reports a bound phone only when
 * status is 1, so every other value reads as unbound.
 */
package com.gm.login.entity.pay;

import java.io.Serializable;

/**
 * <p>Title: IsBindPhoneResp</p>
 * <p>Description: 是否绑定手机返回</p>
 */
public class IsBindPhoneResp implements Serializable {
    public int status;


    public boolean isBind() {
        return status == 1;
    }

    @Override
    public String toString() {
        return "IsBindPhoneResp{" +
                "status=" + status +
                '}';
    }
}
