/*
 * Requests a refund for an order at /refund, sending the order id, a reason and an optional
 * amount. The reply is parsed into RefundResp, which has no fields.
 */
package com.sytalio.tuan.entity.order;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundReq extends AbsGMRequest {
    public String order_id;
    public String reason;
    public String price;

    @Override
    public Class getJsonCls() {
        return RefundResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/refund";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("order_id", order_id);
            jsonObject.put("reason", reason);
            // org.json's put removes the key when the value is null instead of writing null. So a
            // price that is never set leaves the field out of the body.
            jsonObject.put("price", price); //全退不传该字段，部分退款才传该字段
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
