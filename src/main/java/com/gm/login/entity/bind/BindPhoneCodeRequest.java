/*
 * Requests a verification code for binding a phone: the six fields form a JSON body posted to the
 * signup URL's /binding-phone-code path, with BindPhoneResp as the declared reply. Fill the
 * fields, then call loadBindPhoneCode, which passes this request to the shared GMRequestClient.
 */
package com.gm.login.entity.bind;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.login.config.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneCodeRequest extends AbsGMRequest {
    public String phone;
    public String vid;
    public String vcode;
    public int voice;
    public String captcha;
    public String hash;

    /**
     * Strings start empty so every key is sent even when a caller sets none; voice stays at its
     * int default of 0.
     */
    public BindPhoneCodeRequest(){
        phone = "";
        vid = "";
        vcode = "";
        captcha = "";
        hash = "";
    }

    @Override
    public Class getJsonCls() {
        return BindPhoneResp.class;
    }

    @Override
    public String getUrl() {
        return ApiUrls.getSignupUrl() + "/binding-phone-code";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("vid", vid);
            jsonObject.put("vcode", vcode);
            jsonObject.put("voice", voice);
            jsonObject.put("captcha", captcha);
            jsonObject.put("hash", hash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void loadBindPhoneCode(Context context, ResponseHandler<BindPhoneResp> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
