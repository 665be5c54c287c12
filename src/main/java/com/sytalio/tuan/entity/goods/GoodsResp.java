/*
 * Item in the full goods list, extending BaseListModel. It formats prices with a currency symbol
 * through MoneyFormatter and opens the detail screen for its goods id.
 */
package com.sytalio.tuan.entity.goods;

import android.content.Context;

import com.sytalio.tuan.entity.specialoffer.BaseListModel;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;
import com.sytalio.tuan.utils.MoneyFormatter;

import java.io.Serializable;

/**
 * 全部商品列表
 */
public class GoodsResp extends BaseListModel implements Serializable {

    public int goods_id;
    public String goods_name = "";

    public String getGoodsName() {
        return goods_name;
    }

    public String goods_brand = "";
    public String goods_img = "";
    public int sale_count;
    public String price = "";
    public String market_price = "";
    public String brand_logo = "";
    public String discount;
    public int start_date;
    public int end_date;

    public String getPriceByTag(String price) {
        // Formats the argument, not the field, so any price string, such as market_price, can go
        // through the same symbol formatting.
        return MoneyFormatter.formatPriceWithSymbol(price);
    }

    public String getPriceByTag() {
        // The no-argument form formats this item's own price field.
        return getPriceByTag(price);
    }

    @Override
    public String toString() {
        return "GoodsResp{" +
                "goods_id=" + goods_id +
                ", goods_name='" + goods_name + '\'' +
                ", goods_brand='" + goods_brand + '\'' +
                ", goods_img='" + goods_img + '\'' +
                ", sale_count=" + sale_count +
                ", price=" + price +
                ", market_price=" + market_price +
                ", brand_logo='" + brand_logo + '\'' +
                ", discount=" + discount +
                ", start_date=" + start_date +
                ", end_date=" + end_date +
                '}';
    }

    public void launch(Context context) {
        // A goods_id of 0 or less, including the unassigned default of 0, opens nothing.
        if (goods_id > 0) {
            GoodsDetailsActivity.start(context, goods_id);
        }
    }
}
