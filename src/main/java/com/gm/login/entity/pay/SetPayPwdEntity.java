/*
 * Posts a new pay password to the pay-password set endpoint and has the reply parsed as a plain
 * ResultModel. Callers fill password, then call request, which hands this object to the shared
 * GMRequestClient.
 */
package com.gm.login.entity.pay;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.login.config.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the pay password, like /password/set does for the login password. A "[]" reply
 * arrives as a bare ResultModel.
 */
public class SetPayPwdEntity extends AbsGMRequest {
    /**
     * Posted exactly as set, with no hashing or trimming in this class; the empty default keeps
     * the key in the body.
     */
    public String password = "";

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return ApiUrls.getBaseUrl() + "/pay-password/set";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Same hand-off as execute in the other pay requests, under a different name.
     */
    public void request(Context context, ResponseHandler<ResultModel> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
