/*
 * Describes the cart request: getUrl appends /mycart to the inherited BaseUrl, getJsonObject puts
 * uid into the body, and getJsonCls names MycartResp[] as the reply type, one element per shop.
 */
package com.sytalio.tuan.entity.cart;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的购物车: the cart of a user, one MycartResp per shop.
 */
public class MycartReq extends AbsGMRequest {

    public String uid;

    @Override
    public Class getJsonCls() {
        return MycartResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/mycart";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null uid drops the key, since org.json's put with a null value removes the name.
            jsonObject.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
