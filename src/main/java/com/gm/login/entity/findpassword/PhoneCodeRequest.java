/*
 * Requests a phone code for one of two flows chosen by setBackMode, posting phone, voice, captcha
 * and hash to the signup URL. getJsonCls declares RegisterPhoneResp as the reply, the same type
 * ReplacePhoneCodeRequest uses.
 */
package com.gm.login.entity.findpassword;

import com.gm.lib.request.AbsGMRequest;
import com.gm.login.config.ApiUrls;
import com.gm.login.entity.user.register.RegisterPhoneResp;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCodeRequest extends AbsGMRequest {
    public String phone;
    public int voice;
    public String captcha;
    public String hash;

    public PhoneCodeRequest() {
        phone = "";
        captcha = "";
        hash = "";
    }

    /**
     * Call this before getUrl: urlPath is null until then, and the concatenation in getUrl would
     * append the text null. true picks /back-phone-code, false /update-phone-code.
     */
    public void setBackMode(boolean isBackMode) {
        if (isBackMode) {
            urlPath = "/back-phone-code";
        } else {
            urlPath = "/update-phone-code";
        }
    }

    @Override
    public String getUrl() {
        return ApiUrls.getSignupUrl() + urlPath;
    }

    @Override
    public Class getJsonCls() {
        return RegisterPhoneResp.class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("voice", voice);
            jsonObject.put("captcha", captcha);
            jsonObject.put("hash", hash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private String urlPath;
}
