/*
 * Sets a new password: password and code form the JSON body posted to the base URL's /password/set
 * path, with a generic ResultModel reply. The code key shares its name with VerifyPwdResp's field;
 * loadSetPassword hands the request to the shared GMRequestClient.
 */
package com.gm.login.entity.changepassword;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.login.config.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPasswordRequest extends AbsGMRequest {
    public String password;
    public String code;


    /**
     * Both strings start empty so the body always carries both keys.
     */
    public SetPasswordRequest() {
        password = "";
        code = "";
    }

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return ApiUrls.getBaseUrl() + "/password/set";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password", password);
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void loadSetPassword(Context context, ResponseHandler<ResultModel> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
