/*
 * Request for the coupons usable with a set of cart goods, sent to BaseUrl plus /usable-coupon.
 * Its body is built like the shop-use check: one object per goods_info entry with sku_id,
 * goods_id, quantity and cart_id, collected under goods_info. The reply maps to an array of
 * UsableCouponResp.
 */
package com.sytalio.tuan.entity.coupon;

import com.gm.b.util.CollectionUtil;
import com.gm.lib.request.AbsGMRequest;
import com.sytalio.tuan.entity.cart.CartGoodsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询可用的优惠券
 */
public class UsableCouponReq extends AbsGMRequest {
    public ArrayList<CartGoodsModel> goods_info = new ArrayList<CartGoodsModel>();

    @Override
    public Class getJsonCls() {
        return UsableCouponResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/usable-coupon";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject params = new JSONObject();
        try {
            JSONArray goods_info_jsons = new JSONArray();
            if (CollectionUtil.isNotEmpty(goods_info)) {
                for (CartGoodsModel goodsModel : goods_info) {
                    JSONObject job = new JSONObject();
                    job.put("sku_id", goodsModel.sku_id);
                    job.put("goods_id", goodsModel.goods_id);
                    job.put("quantity", goodsModel.getQuantity());
                    job.put("cart_id", goodsModel.cart_id);
                    goods_info_jsons.put(job);
                }
            }

            // goods_info is always present in the body, as an empty array when the list has no
            // items.
            params.put("goods_info", goods_info_jsons);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
