/*
 * One search result row describing a product: its ids, name, brand, image, sales, prices, category
 * and group-buy flag. It extends BaseListModel and is the element type of the array that SearchReq
 * names as its response class.
 */
package com.sytalio.tuan.entity.search;

import com.sytalio.tuan.entity.specialoffer.BaseListModel;

import java.io.Serializable;

/**
 * 搜索接口
 */
public class SearchResp extends BaseListModel implements Serializable {
    public int goods_id;
    /**
     * String fields start as empty strings, so a new instance has no null text until parsed data
     * replaces them. Prices are kept as strings, not numbers.
     */
    public String goods_name = "";
    public String goods_brand = "";
    public String goods_img = "";
    public int sale_count;//商品销量
    public String cp_id = "";
    public String price = "";
    public String market_price = "";
    public String brand_logo = "";
    public int brand_id;
    public String desc = "";
    public String groupon_price = "";
    public String brief = "";
    public String cat_id = "";
    public String cat_name = "";
    public int is_groupon; // 1 为开团， 0 日常

    @Override
    public String toString() {
        // price and market_price are printed without quotes, unlike the other string fields.
        return "SearchResp{" +
                "goods_id=" + goods_id +
                ", goods_name='" + goods_name + '\'' +
                ", goods_brand='" + goods_brand + '\'' +
                ", goods_img='" + goods_img + '\'' +
                ", sale_count=" + sale_count +
                ", cp_id='" + cp_id + '\'' +
                ", price=" + price +
                ", market_price=" + market_price +
                ", brand_logo='" + brand_logo + '\'' +
                ", brand_id=" + brand_id +
                ", desc='" + desc + '\'' +
                ", groupon_price='" + groupon_price + '\'' +
                ", brief='" + brief + '\'' +
                ", cat_id='" + cat_id + '\'' +
                ", cat_name='" + cat_name + '\'' +
                ", is_groupon=" + is_groupon +
                '}';
    }
}
