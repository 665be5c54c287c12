/*
 * Gift rule attached to a SKU: buying buynum units gives sendnum units of the named gift.
 */
package com.sytalio.tuan.entity.goods;

import java.io.Serializable;

/**
 * 商品赠送 bean
 */

public class GoodsDetailGiftModel implements Serializable {
    public String id;
    public String skuId; // 赠送礼品的id
    public String skuname;
    public int sendnum; // 赠送数量
    public int buynum; // 购买数量

    public String getGiftInfo() {
        // Builds the display text: buynum 2, sendnum 1 and skuname "Cup" give 买2赠1件Cup. A null
        // skuname is printed as "null".
        return "买" + buynum + "赠" + sendnum + "件" + skuname;
    }

    @Override
    public String toString() {
        return "GoodsDetailGiftModel{" +
                "id='" + id + '\'' +
                ", skuId='" + skuId + '\'' +
                ", skuname='" + skuname + '\'' +
                ", sendnum=" + sendnum +
                ", buynum=" + buynum +
                '}';
    }
}
