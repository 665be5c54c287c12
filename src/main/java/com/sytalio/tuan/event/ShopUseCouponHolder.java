package com.sytalio.tuan.event;

import com.sytalio.tuan.entity.coupon.ShopUseCouponResp;

/**
 * A coupon was chosen for the order being confirmed.
 */
public class ShopUseCouponHolder {

    public ShopUseCouponResp shopUseCouponResp;

    public ShopUseCouponHolder(ShopUseCouponResp shopUseCouponResp) {
        this.shopUseCouponResp = shopUseCouponResp;
    }
}
