/*
 * Sends a one-field body {"id": id} to BaseUrl + "/del-address" through the shared GMRequestClient
 * in httpData. The reply is decoded as a ResultModel.
 */
package com.sytalio.tuan.entity.address;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除收货地址: removes the address with this id.
 */
public class DeleteAddressReq extends AbsGMRequest {

    public String id;

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/del-address";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json's put removes the key for a null value, so a null id sends {}.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, ResponseHandler<ResultModel> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
