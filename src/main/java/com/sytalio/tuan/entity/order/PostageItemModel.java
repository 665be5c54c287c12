/*
 * One shop's postage entry inside PostageResp. fare is kept as a string, and toString leaves out
 * shop_name and cartGoodsModels.
 */
package com.sytalio.tuan.entity.order;

import com.sytalio.tuan.entity.cart.CartGoodsModel;

import java.io.Serializable;
import java.util.ArrayList;

public class PostageItemModel implements Serializable {
    public String cp_id; //店铺ID
    public String fare; //运费
    public String shop_name;
    public ArrayList<CartGoodsModel> cartGoodsModels;

    @Override
    public String toString() {
        return "PostageItemModel{" +
                "cp_id='" + cp_id + '\'' +
                ", fare='" + fare + '\'' +
                '}';
    }
}
