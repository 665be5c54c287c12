/*
 * Reply to the coupon price request, holding the discounted price.
 */
package com.sytalio.tuan.entity.coupon;

import java.io.Serializable;

/**
 * 优惠后价格
 */

public class CouponPriceResp implements Serializable {

    /**
     * Kept as the server's string, so callers parse it before doing arithmetic.
     */
    public String coupon_price;

    @Override
    public String toString() {
        return "CouponPriceResp{" +
                "coupon_price='" + coupon_price + '\'' +
                '}';
    }
}
