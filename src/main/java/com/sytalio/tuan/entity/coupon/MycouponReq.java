/*
 * Fetches one page of the user's coupons, filtered by type. Unlike the other requests here, the
 * address comes from ShopRequestAPI's shop host. httpData hands the request to the shared
 * GMRequestClient with a handler typed to match getJsonCls.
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
 * 我的优惠券: one page of the coupons received by the user.
 */
public class MycouponReq extends AbsGMRequest {

    /**
     * Pages start at 1.
     */
    public int page = 1;
    /**
     * 0 unused, 1 used, 2 expired.
     */
    public int type;

    @Override
    public Class getJsonCls() {
        return MycouponResp[].class;
    }

    @Override
    public String getUrl() {
        // The shop host takes the place of the inherited BaseUrl for this endpoint.
        return ShopRequestAPI.getLDShopHost() + "/mycoupon";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // For the second page of used coupons the body is {"page":2,"type":1}.
            jsonObject.put("page", page);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The handler's MycouponResp[] type must agree with getJsonCls.
     */
    public void httpData(Context context, ResponseHandler<MycouponResp[]> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
