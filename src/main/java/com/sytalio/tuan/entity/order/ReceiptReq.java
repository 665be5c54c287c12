/*
 * Confirms receipt of one order: the id is posted to BaseUrl plus /receipt, the reply is a plain
 * ResultModel, and httpData sends the request through the GMRequestClient singleton.
 */
package com.sytalio.tuan.entity.order;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认收货: marks a shipped order as received.
 */
public class ReceiptReq extends AbsGMRequest {

    /**
     * The order id.
     */
    public String id;

    @Override
    public Class getJsonCls() {
        // No order data comes back, only the generic result.
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/receipt";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // For order "A1" the body is {"id":"A1"}; a null id leaves it empty.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The ResultModel handler type matches getJsonCls, and id must be set before this call.
     */
    public void httpData(Context context, ResponseHandler<ResultModel> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
