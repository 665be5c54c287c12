/*
 * Sends an order id and a cancel reason to BaseUrl plus /cancel-order and expects only the generic
 * ResultModel back.
 */
package com.sytalio.tuan.entity.order;

import com.gm.lib.model.ResultModel;
import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消订单: cancels an unpaid order, giving the reason the user chose.
 */
public class CancelOrderReq extends AbsGMRequest {

    /**
     * The order id.
     */
    public String id;
    /**
     * The reason text chosen by the user; when it is null, its key is absent from the body.
     */
    public String reason;

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/cancel-order";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            // If putting id failed, reason would be skipped too, because both puts share one try
            // block.
            jsonObject.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
