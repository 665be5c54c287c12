/*
 * One line item inside an order, shared by OrderDetailResp and OrderListResp through their
 * goods_info lists.
 */
package com.sytalio.tuan.entity.order;

import java.io.Serializable;

public class GoodsInOrder implements Serializable {
    public int goods_id;
    public String goods_name = "";
    public String goods_image = "";
    public String goods_tag = "";

    public int quantity; //购买的数量
    /**
     * Nothing here multiplies goods_price by quantity. toString leaves out goods_sku_id and
     * comment_id.
     */
    public float goods_price;
    public String goods_sku_id = "";

    public String comment_id = "";

    @Override
    public String toString() {
        return "GoodsInOrder{" +
                "goods_id='" + goods_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_image='" + goods_image + '\'' +
                ", goods_tag='" + goods_tag + '\'' +
                ", quantity=" + quantity +
                ", goods_price='" + goods_price + '\'' +
                '}';
    }
}
