package com.sytalio.tuan.entity.order;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待支付订单: the amount and creation time of an order about to be paid.
 */
public class PayOrderReq extends AbsGMRequest {

    /**
     * The order id.
     */
    public String id;

    @Override
    public Class getJsonCls() {
        return PayOrderResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/pay-order";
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
