package com.sytalio.tuan.event;

import com.sytalio.tuan.entity.coupon.CouponResp;

import java.util.ArrayList;

/**
 * Shop coupons. CouponCountItem: how many coupons the shop offers (CountEvent posts it), the shop
 * screen hides the coupon row at 0. CouponListItem: the coupon list itself.
 */
public class CouponListHolder {

    public class CouponCountItem {
        public int count;

        public CouponCountItem(int count) {
            this.count = count;
        }
    }

    public class CountEvent extends CouponCountItem {
        public CountEvent(int count) {
            super(count);
        }
    }

    public class CouponListItem {
        public ArrayList<CouponResp> coupons;

        public CouponListItem(ArrayList<CouponResp> coupons) {
            this.coupons = coupons;
        }
    }
}
