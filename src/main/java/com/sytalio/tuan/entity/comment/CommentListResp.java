/*
 * One purchased item that can be commented on: the order it came from, the goods and sku ids,
 * name, image, tag, quantity and unit price. These are the values a CommentReq needs.
 */
package com.sytalio.tuan.entity.comment;

import java.io.Serializable;

/**
 * 发表评论
 */
public class CommentListResp implements Serializable {
    public String order_id = "";
    public int goods_id;
    public String goods_name = "";
    public String goods_image = "";
    public String goods_tag = "";

    /**
     * A string identifying the sku within the goods; CommentReq sends it under the same name.
     */
    public String goods_sku_id = "";//商品的type
    public int quantity;//数量
    public float goods_price;//价格

    @Override
    public String toString() {
        return "CommentListModel{" +
            "order_id='" + order_id + '\'' +
            ", goods_id=" + goods_id +
            ", goods_name='" + goods_name + '\'' +
            ", goods_image='" + goods_image + '\'' +
            ", goods_tag='" + goods_tag + '\'' +
            ", goods_sku_id='" + goods_sku_id + '\'' +
            ", quantity=" + quantity +
            ", goods_price=" + goods_price +
            '}';
    }
}
