/*
 * Usable-coupon entry that extends MycouponResp, so it inherits that class's launch routing. It
 * adds receive-status constants, the two receive-code ids and a selection flag.
 */
package com.sytalio.tuan.entity.coupon;

import java.io.Serializable;

/**
 * 可使用的优惠券返回
 */
public class UsableCouponResp extends MycouponResp implements Serializable {

    /**
     * 领取状态常量
     */
    public static final int CAN_RECEIVE = 1;
    public static final int EXPIRE = 2;
    public static final int ALREADY_RECEIVE = 3;

    //领取码id
    public int uid;
    //领取code的id
    public int coupon_code_id;

    /**
     * Defaults to false on every new instance, and nothing in this class sets it.
     */
    public boolean isSelected;//是否选中，不需解析

    @Override
    public String toString() {
        return "UsableCouponResp{" +
                "id='" + id + '\''
                + "coupon_id='" + coupon_id + '\''
                + "coupon_name='" + coupon_name + '\''
                + "start_date='" + start_date + '\''
                + "end_date='" + end_date + '\''
                + "threshold='" + threshold + '\''
                + "price='" + price + '\''
                + "status='" + status + '\''
                + "shop_id='" + shop_id + '\''
                + "shop_name='" + shop_name + '\'' +
                "uid=" + uid +
                ", coupon_code_id=" + coupon_code_id +
                ", isSelected=" + isSelected +
                '}';
    }
}
