/*
 * Pays an order from the account balance at /use-balance, sending the password and the order id.
 */
package com.sytalio.tuan.entity.order;

import com.gm.lib.model.ResultModel;
import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UseBalanceReq extends AbsGMRequest {
    public String password = "";
    public String order_id = "";

    @Override
    public Class getJsonCls() {
        // The reply is parsed as the library's ResultModel. UseBalanceResp is not referenced by
        // this request.
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/use-balance";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password", password);
            jsonObject.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
