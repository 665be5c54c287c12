/*
 * Builds the body for the pay-password validate-code endpoint from two string fields. The shared
 * GMRequestClient sends it and parses the reply into the class getJsonCls returns. Callers set vid
 * and code before calling execute.
 */
package com.gm.login.entity.pay;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.login.config.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the code sent by SendCodeRequest: vid from its reply, code as typed. The reply is a
 * CheckVCodeResp (status 1 = right).
 */
public class CheckVCodeRequest extends AbsGMRequest {
    /**
     * Both fields start as empty strings, not null, so an unset field is still posted with an
     * empty value rather than dropped from the JSON body.
     */
    public String vid = "";
    public String code = "";

    @Override
    public Class getJsonCls() {
        return CheckVCodeResp.class;
    }

    @Override
    public String getUrl() {
        return ApiUrls.getBaseUrl() + "/pay-password/validate-code";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        // put throws JSONException only for a null name or a non-finite number, which plain string
        // values here never are.
        try {
            jsonObject.put("vid", vid);
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Passes this object to the shared client singleton, which reports back through
     * responseHandler.
     */
    public void execute(Context context, ResponseHandler<CheckVCodeResp> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
