/*
 * Represents one goods line in the cart, with prices, stock, status, SKU and gifts. getQuantity
 * turns an unset or non-positive quantity into 1. getGoodsStatus folds status and stock into one
 * of the GOODS_ codes.
 */
package com.sytalio.tuan.entity.cart;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购物车商品信息
 */
public class CartGoodsModel implements Serializable {

    /**正常*/
    public static final int GOODS_NORMAL = 0;
    /**商品下架*/
    public static final int GOODS_OFF = 1;
    /**库存为0*/
    public static final int GOODS_NO_STOCK = 2;

    public int goods_id;// 商品ID
    public String cart_id = ""; //购物车ID
    public String sku_id =""; //商品sku_id
    public String image = "";
    public float unit_price;     //商品原价
    public float groupon_type;     //团购类型，1，未到团购价的购物车商品，2，已经到团购价的购物车商品
    public float groupon_price;     //团购价
    /**
     * This field is private so reads go through getQuantity, but toString reads it directly and
     * can show 0 before the first getQuantity call.
     */
    private int quantity; //购买商品数量，客户端设置，发送给服务器
    public int stock;     //商品库存
    public float total_price;    //商品总价
    public int status; //商品状态
    public String goods_name;
    public CartSkuModel skuproperty = new CartSkuModel(); //商品规格信息
    public ArrayList<GiftInfoModel> giftinfo = new ArrayList<GiftInfoModel>();
    //商品赠品
    public boolean isSelected; //是否购买状态

    public int getQuantity() {
        // The result is written back, so the object itself changes: a quantity of 0 or -3 returns
        // 1 and stays 1 afterwards.
        if (quantity < 1) {//默认返回1
            quantity = 1;
        }
        return quantity;
    }

    public void setQuantity(int quantity) {
        // No range check is done here; a value below 1 set now is raised to 1 on the next read.
        this.quantity = quantity;
    }

    /**商品状态*/
    public int getGoodsStatus() {
        // Off-shelf wins over stock: status 1 with stock 0 gives GOODS_OFF, status 0 with stock 0
        // gives GOODS_NO_STOCK, and status 0 with stock 5 returns 0.
        int s = (GOODS_OFF == status ? GOODS_OFF : (stock < 1 ? GOODS_NO_STOCK : status));
        return s;
    }

    @Override
    public String toString() {
        return "CartGoodsModel{" +
                "cart_id='" + cart_id + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", sku_id='" + sku_id + '\'' +
                ", unit_price=" + unit_price +
                ", groupon_type=" + groupon_type +
                ", groupon_price=" + groupon_price +
                ", quantity=" + quantity +
                ", stock=" + stock +
                ", total_price=" + total_price +
                ", status=" + status +
                ", goods_name='" + goods_name + '\'' +
                ", skuproperty=" + skuproperty  +
                ", giftinfo=" + giftinfo  +
                '}';
    }
}
