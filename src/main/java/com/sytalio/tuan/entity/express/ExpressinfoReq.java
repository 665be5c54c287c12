/*
 * Requests the parcel tracking steps for one order. The order id goes into the body and the
 * address is BaseUrl plus /expressinfo. httpData sends it through the GMRequestClient singleton,
 * so the handler receives an ExpressinfoResp array.
 */
package com.sytalio.tuan.entity.express;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流信息: the tracking steps of an order's parcel.
 */
public class ExpressinfoReq extends AbsGMRequest {

    /**
     * The order id.
     */
    public String id;

    @Override
    public Class getJsonCls() {
        return ExpressinfoResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/expressinfo";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null id leaves the body empty, since put with null removes the key.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Set id first, because getJsonObject reads the field each time it is called.
     */
    public void httpData(Context context, ResponseHandler<ExpressinfoResp[]> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
