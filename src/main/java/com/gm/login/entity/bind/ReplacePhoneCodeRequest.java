/*
 * Asks for a code when replacing the bound phone: voice, captcha and hash are posted to the signup
 * URL's /replace-phone-code path, and the reply is declared as RegisterPhoneResp from the register
 * package. No phone number is sent in this body.
 */
package com.gm.login.entity.bind;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.login.config.ApiUrls;
import com.gm.login.entity.user.register.RegisterPhoneResp;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplacePhoneCodeRequest extends AbsGMRequest {
    public int voice;
    public String captcha;
    public String hash;

    /**
     * voice keeps its int default of 0 unless set; the two strings start empty so their keys are
     * always sent.
     */
    public ReplacePhoneCodeRequest(){
        captcha = "";
        hash = "";
    }

    @Override
    public Class getJsonCls() {
        return RegisterPhoneResp.class;
    }

    @Override
    public String getUrl() {
        return ApiUrls.getSignupUrl() + "/replace-phone-code";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("voice", voice);
            jsonObject.put("captcha", captcha);
            jsonObject.put("hash", hash);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void loadReplacePhoneCode(Context context, ResponseHandler<RegisterPhoneResp> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
