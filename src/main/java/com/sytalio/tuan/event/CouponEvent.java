/*
 * Coupon event payloads; both nested classes are non-static, so each needs a CouponEvent instance
 * to be created, as in new CouponEvent().new Success(n).
 */
package com.sytalio.tuan.event;

import com.sytalio.tuan.entity.brandstreet.CouponResp;

import java.util.ArrayList;

public class CouponEvent {

    public class Success {
       public int count;
        public Success(int count) {
            this.count=count;
        }
    }

    public class GetSuccess {
        public ArrayList<CouponResp> list;

        public GetSuccess(ArrayList<CouponResp> list) {
            this.list = list;
        }
    }

}
