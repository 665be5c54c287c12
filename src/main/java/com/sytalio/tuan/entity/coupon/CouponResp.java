/*
 * One claimable coupon from the coupon list, adding claim counts and a claim status to the shop
 * coupon data. Its two getters pass type and status to CouponTextHelper for display text, and
 * toString prints the inherited fields alongside them.
 */
package com.sytalio.tuan.entity.coupon;

import com.sytalio.tuan.ui.coupon.helper.CouponTextHelper;

import java.io.Serializable;

/**
 * 可用优惠券列表
 */

public class CouponResp extends CouponBaseModel implements Serializable {

    /**
     * Codes for status; STATUS_HAS (3) has no note of its own and is passed to the helper like the
     * others.
     */
    public final static int STATUS_NORMAL   = 1;//1:可以领取;
    public final static int STATUS_DONE     = 0;//0:已经领取;
    public final static int STATUS_NOTEXIST = 2;//2:暂无可领取的优惠券
    public final static int STATUS_HAS      = 3;

    public int nums;//可以领取优惠券总数
    public int get_nums;//已领取优惠券总数
    /**
     * getDoleStatusDes reads this field against the STATUS codes.
     */
    public int status;//领取状态

    public String getCouponType(){
        // Makes the same helper call as the inherited getTypeName, so the two return the same
        // text.
        return CouponTextHelper.getInstance().getLeftText(type);
    }

    public String getDoleStatusDes(){
        return CouponTextHelper.getInstance().getDoleStatus(status);
    }

    @Override
    public String toString() {
        return "CouponResp{" +
                "id=" + id +
                ", coupon_name='" + coupon_name + '\'' +
                ", start_date=" + start_date +
                ", end_date=" + end_date +
                ", threshold=" + threshold +
                ", price=" + price +
                ", shop_id='" + shop_id + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", bussiness='" + bussiness + '\'' +
                ", status=" + status +
                ", nums=" + nums +
                ", get_nums=" + get_nums +
                ", type=" + type +
                ", is_app=" + is_app +
                ", describe='" + describe + '\'' +
                ", overall=" + overall +
                '}';
    }
}
