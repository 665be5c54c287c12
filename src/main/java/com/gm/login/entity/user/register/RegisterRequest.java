/*
 * Builds the "/register" call from phone, code, password and vid. The reply is read as
 * UserLoginResp, the same type the login calls use.
 */
package com.gm.login.entity.user.register;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.login.config.ApiUrls;
import com.gm.login.entity.user.UserLoginResp;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends AbsGMRequest {

    public String phone = "";
    public String code = "";
    public String password = "";
    /**
     * Has the same name as the field in RegisterPhoneResp and defaults to an empty string.
     */
    public String vid = "";

    @Override
    public Class getJsonCls() {
        return UserLoginResp.class;
    }

    @Override
    public String getUrl() {
        return ApiUrls.getBaseUrl() + "/register";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // All four values default to empty strings, so every key is present in the body even
            // when the caller never sets it.
            jsonObject.put("phone", phone);
            jsonObject.put("code", code);
            jsonObject.put("password", password);
            jsonObject.put("vid", vid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void request(Context context, ResponseHandler<UserLoginResp> responseHandler) {
        // Passes this request and the handler to the shared client singleton, with the handler
        // typed to UserLoginResp.
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
