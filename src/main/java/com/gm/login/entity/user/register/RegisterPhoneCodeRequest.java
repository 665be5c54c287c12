/*
 * Builds the body for the "/register-phone-code" call on the signup base URL and reads the reply
 * as RegisterPhoneResp. The phone, voice, captcha and hash values all go into the JSON body.
 */
package com.gm.login.entity.user.register;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.login.config.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPhoneCodeRequest extends AbsGMRequest {

    public String phone = "";
    /*是否语音流*/
    public int voice;
    public String captcha = "";
    /**
     * Sent alongside captcha; CaptchaResp carries a field of the same name, hash.
     */
    public String hash = "";

    @Override
    public Class getJsonCls() {
        return RegisterPhoneResp.class;
    }

    @Override
    public String getUrl() {
        // Uses getSignupUrl rather than getBaseUrl, like the captcha and status requests and
        // unlike the login calls.
        return ApiUrls.getSignupUrl() + "/register-phone-code";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            // Sent as a JSON number; as a primitive int it goes out as 0 when the caller never
            // sets it.
            jsonObject.put("voice", voice);
            jsonObject.put("captcha", captcha);
            jsonObject.put("hash", hash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void request(Context context, ResponseHandler<RegisterPhoneResp> responseHandler) {
        // Passes this request and the handler to the shared client, with the handler typed to
        // RegisterPhoneResp.
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
