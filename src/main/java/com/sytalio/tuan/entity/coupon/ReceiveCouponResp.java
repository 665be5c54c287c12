/*
 * Response model for receiving a coupon, with no fields and a bare toString.
 */
package com.sytalio.tuan.entity.coupon;

import java.io.Serializable;

public class ReceiveCouponResp implements Serializable {

    @Override
    public String toString() {
        return "ReceiveCouponResp{" +
                '}';
    }
}
