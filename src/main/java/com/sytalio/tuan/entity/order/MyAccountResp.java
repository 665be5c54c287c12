/*
 * Holds the single float money value that MyAccountReq parses from /my-account.
 */
package com.sytalio.tuan.entity.order;

import java.io.Serializable;

public class MyAccountResp implements Serializable {
    public float money;
    @Override
    public String toString() {
        return "MyAccountResp{" +
                "money='" + money + '\'' +
                '}';
    }
}
