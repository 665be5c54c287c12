/*
 * Verifies the user's current password: the password is posted alone to the base URL's
 * /password/check path, and the reply is declared as VerifyPwdResp, whose only field is code.
 * loadCheckPassword passes this request to the shared GMRequestClient.
 */
package com.gm.login.entity.changepassword;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.login.config.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证用户密码
 */
public class CheckPasswordRequest extends AbsGMRequest {
    public String password;

    /**
     * An empty default keeps the password key present even when no value is set.
     */
    public CheckPasswordRequest() {
        password = "";
    }

    @Override
    public Class getJsonCls() {
        return VerifyPwdResp.class;
    }

    @Override
    public String getUrl() {
        return ApiUrls.getBaseUrl() + "/password/check";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password", password);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void loadCheckPassword(Context context, ResponseHandler<VerifyPwdResp> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
