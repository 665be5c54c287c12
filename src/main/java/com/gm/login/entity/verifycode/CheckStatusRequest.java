/*
 * Calls "/check-status" on the signup base URL with no parameters and reads the reply as
 * CheckStatusResp.
 */
package com.gm.login.entity.verifycode;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.login.config.ApiUrls;

import org.json.JSONObject;

public class CheckStatusRequest extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return CheckStatusResp.class;
    }

    @Override
    public String getUrl() {
        return ApiUrls.getSignupUrl() + "/check-status";
    }

    @Override
    public JSONObject getJsonObject() {
        // A fresh empty object, so the request body is "{}" every time.
        return new JSONObject();
    }

    public void request(Context context, ResponseHandler<CheckStatusResp> responseHandler) {
        // Passes this request and the handler to the shared client singleton, with the handler
        // typed to CheckStatusResp.
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
