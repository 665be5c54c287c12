/*
 * Reply to the coupon count request, with the number of unused, used and expired coupons.
 */
package com.sytalio.tuan.entity.coupon;

import java.io.Serializable;

/**
 * 优惠券数量接口
 */

public class MyCouponCountResp implements Serializable {
    public int unused;
    public int used;
    public int expire;
}
