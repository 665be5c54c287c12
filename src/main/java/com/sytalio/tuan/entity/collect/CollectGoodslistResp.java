/*
 * One collected goods entry from the goods collection list, parsed from an array in the reply to
 * CollectGoodslistReq. It carries the goods id, name, image and lowest_price, and the strings
 * default to empty.
 */
package com.sytalio.tuan.entity.collect;

import java.io.Serializable;

/**
 * 商品收藏列表
 */
public class CollectGoodslistResp implements Serializable {
    public int id;
    public int uid;
    public int goods_id;
    public String goods_name = "";
    public String goods_image = "";
    /**
     * Held as a float, so formatting for display is left to the code that reads it.
     */
    public float lowest_price;

    @Override
    public String toString() {
        return "CollectGoodslistResp{" +
                "id='" + id + '\'' +
                "uid='" + uid + '\'' +
                "goods_id='" + goods_id + '\'' +
                "goods_name='" + goods_name + '\'' +
                "goods_image='" + goods_image + '\'' +
                "lowest_price='" + lowest_price + '\'' +
                '}';
    }
}
