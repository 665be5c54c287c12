/*
 * Extends the coupon base data with the shop it belongs to and an isSelected flag for pickers. It
 * overrides getBusinessDes so that the scope text comes from shop_name, overall and type instead
 * of the bussiness field.
 */
package com.sytalio.tuan.entity.coupon;

import com.gm.b.util.ResourceUtil;
import com.gm.lib.utils.StringUtils;
import com.sytalio.tuan.R;

import java.io.Serializable;

/**
 * 优惠券基本信息 商家
 */
public class CouponBaseModel extends CouponBaseInfoModel implements Serializable {

    public String shop_id;
    public String shop_name = "";

    /**
     * Starts false and is never sent to the server; it only tracks selection on the client.
     */
    public boolean isSelected;


    @Override
    public String getBusinessDes() {
        // With overall 0, shop_name is used if not empty, plus "部分活动商品" when type is
        // TYPE_PART_FULL_OFF. With overall 1 the text starts as "商城", with the same suffix for
        // that type. For example, overall 1 and type 3 give "商城部分活动商品".
        StringBuilder stringBuffer = new StringBuilder();
        if(overall == 0){
            if(StringUtils.isNotEmpty(shop_name)){
                stringBuffer.append(shop_name);
            }
            // The suffix is added only when a shop name was written, so a partial coupon with no
            // shop name falls through to the fallback below.
            if(stringBuffer.length() > 0 && type == TYPE_PART_FULL_OFF){
                stringBuffer.append("部分活动商品");
            }
        }else if(overall == 1){
            stringBuffer.append("商城");
            if(type == TYPE_PART_FULL_OFF){
                stringBuffer.append("部分活动商品");
            }
        }
        // Covers overall 0 with an empty shop_name, and any overall value other than 0 or 1, so
        // the text is never empty.
        if(stringBuffer.length() == 0){
            stringBuffer.append("商城");
        }
        return String.format(ResourceUtil.getString(R.string.coupon_business), stringBuffer.toString());
    }

    @Override
    public String toString() {
        return "CouponBaseModel{" +
                "id=" + id +
                ", coupon_name='" + coupon_name + '\'' +
                ", start_date=" + start_date +
                ", end_date=" + end_date +
                ", threshold=" + threshold +
                ", price=" + price +
                ", shop_id='" + shop_id + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", bussiness='" + bussiness + '\'' +
                ", type=" + type +
                ", is_app=" + is_app +
                ", describe='" + describe + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
