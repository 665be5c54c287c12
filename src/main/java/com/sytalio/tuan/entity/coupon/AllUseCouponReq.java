/*
 * Asks the shop host for the coupons usable on a set of cart goods. getJsonObject turns each
 * CartGoodsModel in goods_info into an object with sku_id, goods_id, quantity and cart_id and
 * sends them under goods_info. The reply is parsed as a ShopUseCouponResp array.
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
 * 优惠券列表
 */

public class AllUseCouponReq extends AbsGMRequest {

    public ArrayList<CartGoodsModel> goods_info =  new ArrayList<>();
    @Override
    public Class getJsonCls() {
        return ShopUseCouponResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/alluse-coupon";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray goods_jsonArray = new JSONArray();
            // With an empty list the loop is skipped, but an empty goods_info array is still sent.
            if(CollectionUtil.isNotEmpty(goods_info)){
                for (CartGoodsModel goodsModel:goods_info){
                    JSONObject goods_json = new JSONObject();
                    goods_json.put("sku_id",goodsModel.sku_id);
                    goods_json.put("goods_id", goodsModel.goods_id);
                    // quantity is read through getQuantity rather than a field, so the value sent
                    // is whatever that method returns.
                    goods_json.put("quantity", goodsModel.getQuantity());
                    goods_json.put("cart_id", goodsModel.cart_id);
                    goods_jsonArray.put(goods_json);
                }
            }

            jsonObject.put("goods_info", goods_jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
