package com.sytalio.tuan.entity.brandstreet;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺优惠券 (older shop screens): the coupons of the shop with this id. The current screens use
 * entity.coupon.CouponReq on the shop host.
 */
public class CouponReq extends AbsGMRequest {

    public int id;

    @Override
    public Class getJsonCls() {
        return CouponResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/coupon";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
