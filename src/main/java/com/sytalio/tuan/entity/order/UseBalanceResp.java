/*
 * Holds a single float money amount, shaped like MyAccountResp.
 */
package com.sytalio.tuan.entity.order;

import java.io.Serializable;

public class UseBalanceResp implements Serializable {
    public float money;

    @Override
    public String toString() {
        return "UseBalanceResp{" +
                "money='" + money + '\'' +
                '}';
    }
}
