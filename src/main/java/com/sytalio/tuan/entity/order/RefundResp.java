/*
 * Has no fields, so a parsed /refund reply keeps no data.
 */
package com.sytalio.tuan.entity.order;

import java.io.Serializable;

public class RefundResp implements Serializable {
    @Override
    public String toString() {
        return "RefundResp{}";
    }
}
