/*
 * Builds the paged request for coupons that can be claimed, optionally narrowed to one shop. It
 * sends page, count and shop_id to the coupon path on the shop host. The reply is parsed as a
 * CouponResp array and delivered through httpData to the shared GMRequestClient.
 */
package com.sytalio.tuan.entity.coupon;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.sytalio.tuan.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可用优惠券列表
 */

public class CouponReq extends AbsGMRequest {

    public int page = 1;    //页码，默认为1
    public int count = 20;  //页面商品数量，默认为20
    /**
     * Left at 0 unless a shop is chosen; that value is sent as is.
     */
    public int shop_id = 0;  //店铺id，默认为0

    @Override
    public Class getJsonCls() {
        return CouponResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/coupon";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("shop_id", shop_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, ResponseHandler<CouponResp[]> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
