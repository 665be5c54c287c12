package com.gm.login.entity.pay;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.login.config.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the current pay password before it is changed, like /password/check does for the
 * login password. The reply is a CheckOldPwdResp (status 1 = right).
 */
public class CheckOldPwdRequest extends AbsGMRequest {
    public String password = "";

    @Override
    public Class getJsonCls() {
        return CheckOldPwdResp.class;
    }

    @Override
    public String getUrl() {
        return ApiUrls.getBaseUrl() + "/pay-password/check";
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

    public void execute(Context context, ResponseHandler<CheckOldPwdResp> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
