/*
 * Fetches the list of time-spike scenes with no parameters; httpData sends it through the single
 * GMRequestClient instance and the handler receives the scenes as an array.
 */
package com.sytalio.tuan.entity;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;

import org.json.JSONObject;

/**
 * 抢购场次: the time-spike scenes around now (finished, current and coming).
 */
public class PurchaseSceneReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        // An array class matching the handler type in httpData; changing one without the other
        // breaks that pairing.
        return PurchaseSceneModel[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/purchase-scene";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }

    public void httpData(Context context, ResponseHandler<PurchaseSceneModel[]> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
