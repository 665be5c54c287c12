/*
 * Asks the shop host for the price of a set of cart goods after applying one coupon chosen by
 * all_coupon_id. The goods list is encoded the same way as in AllUseCouponReq, and the reply is
 * parsed as a CouponPriceResp.
 */
package com.sytalio.tuan.entity.coupon;

import com.gm.b.util.CollectionUtil;
import com.gm.lib.request.AbsGMRequest;
import com.sytalio.tuan.data.ShopRequestAPI;
import com.sytalio.tuan.entity.cart.CartGoodsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠后价格
 */

public class CouponPriceReq extends AbsGMRequest {

    public int all_coupon_id;
    public ArrayList<CartGoodsModel> goods_info =  new ArrayList<>();
    @Override
    public Class getJsonCls() {
        return CouponPriceResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/coupon/price";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray goods_jsonArray = new JSONArray();
            // An empty goods_info still sends an empty array, next to all_coupon_id.
            if(CollectionUtil.isNotEmpty(goods_info)){
                for (CartGoodsModel goodsModel:goods_info){
                    JSONObject goods_json = new JSONObject();
                    goods_json.put("sku_id",goodsModel.sku_id);
                    goods_json.put("goods_id", goodsModel.goods_id);
                    goods_json.put("quantity", goodsModel.getQuantity());
                    goods_json.put("cart_id", goodsModel.cart_id);
                    goods_jsonArray.put(goods_json);
                }
            }

            jsonObject.put("goods_info", goods_jsonArray);
            // Left at 0 unless the caller sets it.
            jsonObject.put("all_coupon_id", all_coupon_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
