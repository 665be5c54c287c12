/*
 * Posts an address id and card number to the bind-cart endpoint: callers set the two public
 * fields, then call httpData, which passes this request and a typed listener to the shared request
 * client.
 */
package com.sytalio.tuan.entity.address;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class BindCartReq extends AbsGMRequest {
    public int add_id;
    public String card_num = "";

    @Override
    public Class getJsonCls() {
        return BindCartResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/bind-cart";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A failed put is only logged, so the object may go out missing keys.
            jsonObject.put("add_id", add_id);
            jsonObject.put("card_num", card_num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, ResponseHandler<BindCartResp> listener) {
        GMRequestClient.getInstance().request(context, this, listener);

    }
}
