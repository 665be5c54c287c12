/*
 * Builds the "/platlogin" body from plat, openid, token and type, and reads the reply as
 * UserLoginResp. toModel copies those same four values into a UserThirdLoginModel.
 */
package com.gm.login.entity.user;

import com.gm.lib.request.AbsGMRequest;
import com.gm.login.config.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyLoginRequest extends AbsGMRequest {

    public String plat;
    public String openid;
    public String token;
    public int type;

    /**
     * Copies field by field, so later changes to this request do not reach a model that was
     * already returned.
     */
    public UserThirdLoginModel toModel() {
        UserThirdLoginModel model = new UserThirdLoginModel();
        model.plat = plat;
        model.openid = openid;
        model.token = token;
        model.type = type;
        return model;
    }

    @Override
    public Class getJsonCls() {
        return UserLoginResp.class;
    }

    @Override
    public String getUrl() {
        return ApiUrls.getBaseUrl() + "/platlogin";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The keys and their order match PlatRegisterRequest; only the URL path differs.
            jsonObject.put("plat", plat);
            jsonObject.put("openid", openid);
            jsonObject.put("token", token);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
