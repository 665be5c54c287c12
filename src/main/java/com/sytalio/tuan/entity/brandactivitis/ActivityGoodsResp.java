/*
 * Describes one goods item of a brand activity, with id, sales count and stock as ints. The
 * prices, discount, name, description and image are strings that start empty rather than null, so
 * toString never prints null for them unless a caller assigns null.
 */
package com.sytalio.tuan.entity.brandactivitis;

import com.sytalio.tuan.entity.specialoffer.BaseListModel;

import java.io.Serializable;

/**
 * 品牌活动商品信息
 */
public class ActivityGoodsResp extends BaseListModel implements Serializable {

    public int goods_id;
    public String price = "";
    public String goods_name ="";
    public String market_price ="";
    public String activity_price ="";
    public String discount ="";
    public int sale_count;
    public int stock;
    public String desc ="";
     public String image ="";

    @Override
    public String toString() {
        return "ActivityGoodsResp{" +
                "goods_id='" + goods_id + '\'' +
                "price='" + price + '\'' +
                "goods_name='" + goods_name + '\'' +
                "market_price='" + market_price + '\'' +
                "activity_price='" + activity_price + '\'' +
                "discount='" + discount + '\'' +
                "sale_count='" + sale_count + '\'' +
                "stock='" + stock + '\'' +
                "desc='" + desc + '\'' +
                "image='" + image + '\'' +
                '}';
    }
}
