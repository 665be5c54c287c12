/*
 * Asks the signup service for a captcha; the body holds only the refresh flag, and the reply is
 * read as CaptchaResp.
 */
package com.gm.login.entity.verifycode;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.login.config.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaRequest extends AbsGMRequest {

    /**
     * Starts at 1, so a new request always carries refresh=1 unless the caller changes it.
     */
    public int refresh = 1;

    @Override
    public Class getJsonCls() {
        return CaptchaResp.class;
    }

    @Override
    public String getUrl() {
        return ApiUrls.getSignupUrl() + "/get-captcha";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The only key in the body, written as a JSON number.
            jsonObject.put("refresh", refresh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void request(Context context, ResponseHandler<CaptchaResp> responseHandler) {
        // Passes this request and the handler to the shared client singleton, with the handler
        // typed to CaptchaResp.
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
