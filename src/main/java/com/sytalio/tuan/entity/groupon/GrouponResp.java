/*
 * Holds one group-buy item from the /groupon reply and inherits list behaviour from BaseListModel.
 * Its string fields start as empty strings, not null.
 */
package com.sytalio.tuan.entity.groupon;

import com.sytalio.tuan.entity.specialoffer.BaseListModel;

import java.io.Serializable;

public class GrouponResp extends BaseListModel implements Serializable {
    public int goods_id;
    public String goods_name = "";
    /**
     * price is a float, while market_price and groupon_price are kept as strings exactly as
     * received, so doing arithmetic on those two means parsing them first.
     */
    public float price;
    public String market_price = "";
    public String groupon_price = "";
    public String discount = ""; //"1.2折"
    public int sale_count;
    public int stock;
    public String desc = "";
    public String image = "";
    public long begin_time;
    public long end_time;

    @Override
    public String toString() {
        return "GrouponResp{" +
                "goods_id='" + goods_id + '\'' +
                "price='" + price + '\'' +
                "goods_name='" + goods_name + '\'' +
                "market_price='" + market_price + '\'' +
                "groupon_price='" + groupon_price + '\'' +
                "discount='" + discount + '\'' +
                "sale_count='" + sale_count + '\'' +
                "stock='" + stock + '\'' +
                "desc='" + desc + '\'' +
                "image='" + image + '\'' +
                "begin_time='" + begin_time + '\'' +
                "end_time='" + end_time + '\'' +
                '}';
    }
}
