package com.sytalio.tuan.entity.coupon;

/**
 * 领取优惠券, under the name the shop screens use: the same request as LDReceiveCouponReq
 * (id and overall, sent to the shop host).
 */
public class ReceiveCouponReq extends LDReceiveCouponReq {
}
