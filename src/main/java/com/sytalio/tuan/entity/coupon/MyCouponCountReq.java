/*
 * Asks the shop host for the user's coupon counts. It sends an empty JSON body, and the reply is
 * parsed as a MyCouponCountResp through httpData.
 */
package com.sytalio.tuan.entity.coupon;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.sytalio.tuan.data.ShopRequestAPI;

import org.json.JSONObject;

/**
 * 优惠券数量接口
 */

public class MyCouponCountReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return MyCouponCountResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/mycoupon-count";
    }

    @Override
    public JSONObject getJsonObject() {
        // No parameters are needed, so an empty object is returned.
        JSONObject jsonObject = new JSONObject();

        return jsonObject;
    }

    public void httpData(Context context, ResponseHandler<MyCouponCountResp> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
