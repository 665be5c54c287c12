/*
 * Serializable coupon record with a threshold and a discount amount, an integer validity range,
 * shop details and a status meant to match one of four constants.
 */
package com.sytalio.tuan.entity.brandstreet;

import java.io.Serializable;

public class CouponResp implements Serializable {
    /**
     * The four status codes run from 0 to 3; status is a plain int, so any other value received
     * has no named meaning here.
     */
    public static final int STATUS_DONE = 0;
    public static final int STATUS_NOMAL = 1;
    public static final int STATUS_NOTEXIST = 2;
    public static final int STATUS_HAS = 3;


    public int id; //优惠券ID
    public int avail; //是否有效
    public int start_date;
    public int end_date;
    public int threshold; //满
    public int price; //减
    public int status;

    public int nums;
    public String shop_name = "";
    public int shop_id;

    @Override
    public String toString() {
        return "CouponResp{" +
                "id=" + id +
                ", avail=" + avail +
                ", start_date=" + start_date +
                ", end_date=" + end_date +
                ", threshold=" + threshold +
                ", price=" + price +
                ", status=" + status +
                ", nums=" + nums +
                ", shop_name='" + shop_name + '\'' +
                ", shop_id=" + shop_id +
                '}';
    }
}
