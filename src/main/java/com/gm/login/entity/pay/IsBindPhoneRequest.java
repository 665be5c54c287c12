package com.gm.login.entity.pay;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.login.config.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks whether the logged-in user has a bound phone; the reply is an IsBindPhoneResp
 * (status 1 = bound). The body is empty.
 */
public class IsBindPhoneRequest extends AbsGMRequest {
    @Override
    public Class getJsonCls() {
        return IsBindPhoneResp.class;
    }

    @Override
    public String getUrl() {
        return ApiUrls.getBaseUrl() + "/is-bind-phone";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }

    public void execute(Context context, ResponseHandler<IsBindPhoneResp> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
