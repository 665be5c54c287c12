/*
 * Carries a coupon id and a list of usable coupons; the constructor replaces the empty defaults,
 * so passing null leaves the fields null.
 */
package com.sytalio.tuan.event;

import com.sytalio.tuan.entity.coupon.UsableCouponResp;

import java.util.ArrayList;

public class UsableCouponEvent {
    public String cp_id = "";
    public ArrayList<UsableCouponResp> list = new ArrayList<>();

    public UsableCouponEvent(String cp_id, ArrayList<UsableCouponResp> list) {
        this.cp_id = cp_id;
        this.list = list;
    }
}
