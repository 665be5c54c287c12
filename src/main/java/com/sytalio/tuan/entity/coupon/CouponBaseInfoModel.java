/*
 * Base data for one coupon: ids, name, validity range, threshold, price, type and scope. Its
 * getter methods turn these fields into display text, most of them by passing fields to the shared
 * CouponTextHelper instance. getBusinessDes builds its text from overall and the bussiness field,
 * and subclasses override it.
 */
package com.sytalio.tuan.entity.coupon;

import com.gm.b.util.ResourceUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.ui.coupon.helper.CouponTextHelper;

import java.io.Serializable;

/**
 * 优惠券基本信息
 */
public class CouponBaseInfoModel implements Serializable {

    /**
     * Codes for the type field; CouponTextHelper and CouponBaseModel read type against these.
     */
    public static final int TYPE_FULL_OFF = 0; // 满减
    public static final int TYPE_ALL_CASH = 1; // 全额抵用
    public static final int TYPE_PART_CASH = 2; // 部分抵用
    public static final int TYPE_PART_FULL_OFF = 3; // 部分满减

    /**
     * Codes for overall; overall starts at 1, which is TYPE_OVER_ALL.
     */
    public static final int TYPE_OVER_SHOP = 0;
    public static final int TYPE_OVER_ALL = 1;

    public int id; //优惠券id
    public int coupon_id; //优惠券编号id
    public String coupon_name = ""; //优惠券名的
    public long start_date; //开始时间
    public long end_date; //结束日期
    public float threshold; //优惠券的门槛
    public float price;
    public String bussiness = "";

    public int type;//优惠券类型
    public int is_app;//优惠券生命周期归属方
    public String describe;//描述
    public int overall = 1;// 是否全平台，1:是；0:否

    public String getTypeName(){
        // The label comes from the helper by type, so codes 0 to 3 map to the helper's text, not
        // to anything stored here.
        return CouponTextHelper.getInstance().getLeftText(type);
    }

    public String getTitleDes(){
        // The title depends on threshold, price and type together, so all three must be set before
        // this is called.
        return CouponTextHelper.getInstance().getTitleText(threshold, price, type);
    }

    public String getisAppDes(){
        return CouponTextHelper.getInstance().getIsAppText(is_app);
    }

    public String getBusinessDes(){
        // With overall 0 the scope is the literal "电商", and any other value uses the bussiness
        // field; the result is put into the coupon_business string resource through String.format.
        String bussiness = overall == 0 ? "电商" : this.bussiness;
        return String.format(ResourceUtil.getString(R.string.coupon_business), bussiness);
    }

    public String getDate(){
        // start_date and end_date are handed to the helper unchanged.
        return CouponTextHelper.getInstance().getDateRange(start_date, end_date);
    }

    public String getDescribe(){
        return CouponTextHelper.getInstance().getDes(threshold, type);
    }

    @Override
    public String toString() {
        return "CouponBaseInfoModel{" +
                "id=" + id +
                ", coupon_id=" + coupon_id +
                ", coupon_name='" + coupon_name + '\'' +
                ", start_date=" + start_date +
                ", end_date=" + end_date +
                ", threshold=" + threshold +
                ", price=" + price +
                ", type=" + type +
                ", bussiness='" + bussiness + '\'' +
                ", is_app=" + is_app +
                ", describe='" + describe + '\'' +
                ", overall=" + overall +
                '}';
    }
}
