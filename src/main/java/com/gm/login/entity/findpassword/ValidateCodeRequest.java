/*
 * Checks a phone code: phone, vcode and vid are posted to the base URL under a path set by
 * setValidateMode, and the reply is declared as ValidateResp. loadValidateCode passes this request
 * to the shared GMRequestClient, so the mode must be chosen first.
 */
package com.gm.login.entity.findpassword;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.login.config.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateCodeRequest extends AbsGMRequest {
    public String vid;
    public String vcode;
    public String phone;
    private String urlPath;

    public ValidateCodeRequest() {
        vid = "";
        vcode = "";
        phone = "";
    }

    /**
     * true selects /validate-code and false /update-validate-code; until this runs urlPath is null
     * and getUrl would append the text null.
     */
    public void setValidateMode(boolean isBackMode) {
        if (isBackMode) {
            urlPath = "/validate-code";
        } else {
            urlPath = "/update-validate-code";
        }
    }

    @Override
    public Class getJsonCls() {
        return ValidateResp.class;
    }

    @Override
    public String getUrl() {
        return ApiUrls.getBaseUrl() + urlPath;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("vcode", vcode);
            jsonObject.put("vid", vid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void loadValidateCode(Context context, ResponseHandler<ValidateResp> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
