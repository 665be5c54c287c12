package com.sytalio.tuan.entity.brandstreet;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺信息: the shop header (name, logo, slogan, collect state) for a shop or brand id.
 */
public class ShopReq extends AbsGMRequest {

    public int id;

    @Override
    public Class getJsonCls() {
        return ShopResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/shop";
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
