/*
 * Holds one shop's group in the cart: the brand, its goods lines, coupon fields and a comment.
 * clone gives the copy its own brand object and its own goods list.
 */
package com.sytalio.tuan.entity.cart;

import com.sytalio.tuan.entity.brandstreet.BrandstreetResp;

import java.io.Serializable;
import java.util.ArrayList;

public class MycartResp implements Serializable, Cloneable {

    public static final int COUPON_NO = 0;
    public static final int COUPON_HAS = 1;
    public BrandstreetResp brands = new BrandstreetResp();
    public ArrayList<CartGoodsModel> goods_info = new ArrayList<CartGoodsModel>();
    public int coupon ;
    public String cp_id;
    public boolean isHaveCoupon = false;
    public String comment = "";
    public MycartResp() {
    }

    /**是否能领取优惠券*/
    public boolean isCanGetCoupon() {
        // Returns true only for coupon code 1; 0 or any other code gives false.
        return COUPON_HAS == coupon;
    }

    @Override
    public String toString() {
        return "MycartResp{" +
                "cp_id='" + cp_id + '\'' +
                ", brands=" + brands +
                ", goods_info=" + goods_info +
                ", coupon=" + coupon +
                ", isHaveCoupon=" + isHaveCoupon +
                ", comment='" + comment + '\'' +
                '}';
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        MycartResp resp = (MycartResp) super.clone();
        // brands must not be null here, or this line throws a NullPointerException.
        resp.brands = (BrandstreetResp) brands.clone();
        // ArrayList.clone is shallow: adding or removing lines on the copy leaves the original
        // alone, but the CartGoodsModel objects are shared, so changing isSelected on one shows in
        // both.
        resp.goods_info = (ArrayList<CartGoodsModel>) goods_info.clone();
        return resp;
    }
}
