/*
 * Lists the user's delivery addresses with an empty body; httpData sends it through the single
 * GMRequestClient instance and the handler receives AddressResp items.
 */
package com.sytalio.tuan.entity.address;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;

import org.json.JSONObject;

/**
 * 收货地址列表: all addresses of the logged-in user; the one with status 1 is the default.
 */
public class AddressReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        // An array of AddressResp, the type httpData's handler expects; each item also carries the
        // edit request's fields.
        return AddressResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/address";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }

    public void httpData(Context context, ResponseHandler<AddressResp[]> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
