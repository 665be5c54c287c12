package com.gm.login.entity.bind;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.login.config.ApiUrls;
import com.gm.login.entity.user.register.RegisterPhoneResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a phone code for the given usage (the other code requests each have their own path
 * under the signup URL). type 1 asks for a voice call, 0 for an SMS. The reply carries the vid
 * that the code is checked against.
 */
public class SendCodeRequest extends AbsGMRequest {
    /** The code lets a user who forgot the pay password set a new one. */
    public static final String USAGE_PAY_PASSWORD = "pay-password";

    public String mobile = "";
    public int type;
    public String usage = "";

    @Override
    public Class getJsonCls() {
        return RegisterPhoneResp.class;
    }

    @Override
    public String getUrl() {
        return ApiUrls.getSignupUrl() + "/send-phone-code";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("type", type);
            jsonObject.put("usage", usage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void execute(Context context, ResponseHandler<RegisterPhoneResp> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
