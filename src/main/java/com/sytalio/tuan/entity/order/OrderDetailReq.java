/*
 * Requests one order's details by id from BaseUrl plus /order-detail. The body has the id alone
 * and the reply parses into a single OrderDetailResp.
 */
package com.sytalio.tuan.entity.order;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情: one order with its goods, address, prices and express number.
 */
public class OrderDetailReq extends AbsGMRequest {

    /**
     * The order id.
     */
    public String id;

    @Override
    public Class getJsonCls() {
        return OrderDetailResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/order-detail";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null id removes the key, so the body would be {}.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
