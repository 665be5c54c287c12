/*
 * One order row from /order-list. Unlike OrderDetailResp, it keeps shop_id and brand_id as ints
 * and has no address or shipping fields.
 */
package com.sytalio.tuan.entity.order;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderListResp implements Serializable {
    public String id;
    /**
     * created is an int here, not a long, and nothing here formats it.
     */
    public int created;

    public int status;
    public float total_price;
    public float ship_price;
    public float bonus_price;
    public float paid_price;

    public int brand_id;
    public int shop_id;
    public String shop_name;
    public String shop_logo;

    public ArrayList<GoodsInOrder> goods_info = new ArrayList<>();

    public float getShowPrice() {
        // Computes the same sum as OrderDetailResp.getShowPrice. For example, 50 + 8 - 3 gives 55.
        return total_price + ship_price - bonus_price;
    }

    @Override
    public String toString() {
        return "OrderListResp{" +
                "id='" + id + '\'' +
                ", created=" + created +
                ", status=" + status +
                ", total_price=" + total_price +
                ", ship_price=" + ship_price +
                ", bonus_price=" + bonus_price +
                ", paid_price=" + paid_price +
                ", brand_id=" + brand_id +
                ", shop_id=" + shop_id +
                ", shop_name='" + shop_name + '\'' +
                ", shop_logo='" + shop_logo + '\'' +
                ", goods_info=" + goods_info +
                '}';
    }
}
