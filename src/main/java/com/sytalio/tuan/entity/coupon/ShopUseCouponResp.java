/*
 * Availability result for one coupon from the shop-use check: a code id, an avail flag and a
 * failure reason.
 */
package com.sytalio.tuan.entity.coupon;

import java.io.Serializable;

/**
 * 卡券是否可以使用返回
 */
public class ShopUseCouponResp extends CouponBaseModel implements Serializable {
    //领取码id
    public int uid;
    //是否可用
    public int avail;
    //原因
    public String fail_reason = "";

    public boolean isAvaild() {
        // Only avail equal to 1 counts as usable; 0 or any other value reads as unavailable.
        return 1 == avail;
    }

    @Override
    public String toString() {
        return "ShopUseCouponResp{" +
                "uid=" + uid +
                ", avail=" + avail +
                '}';
    }
}
