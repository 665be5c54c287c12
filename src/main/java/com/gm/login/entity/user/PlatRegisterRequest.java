/*
 * Builds the body for the "/plat-register" call from four public fields and reads the reply as
 * UserLoginResp. It sends the same fields as ThirdPartyLoginRequest, but uses its own path and
 * keeps the base class's cache mode.
 */
package com.gm.login.entity.user;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.login.config.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatRegisterRequest extends AbsGMRequest {

    public String plat;
    public String openid;
    public String token;
    public int type;

    @Override
    public Class getJsonCls() {
        return UserLoginResp.class;
    }

    @Override
    public String getUrl() {
        return ApiUrls.getBaseUrl() + "/plat-register";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("plat", plat);
            jsonObject.put("openid", openid);
            jsonObject.put("token", token);
            // type is written as a JSON number. Because it is a primitive int, it is sent as 0
            // when the caller never sets it.
            jsonObject.put("type", type);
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
