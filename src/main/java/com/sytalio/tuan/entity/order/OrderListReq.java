/*
 * Pages through orders at /order-list filtered by status, and parses the reply as an array of
 * OrderListResp.
 */
package com.sytalio.tuan.entity.order;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListReq extends AbsGMRequest {

    public int page = 1;
    /**
     * status takes an OrderStatus value, and its default of 0 equals ORDER_ALL. Because page
     * starts at 1 and count at 20, the first call asks for page 1 with 20 items.
     */
    public int status;
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return OrderListResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/order-list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("status", status);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
