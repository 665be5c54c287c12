/*
 * Binds a phone number and submits a login password in one call: phone, vid, vcode and password
 * form the JSON body posted to the base URL's /bind-phone path. The reply is declared as the
 * generic ResultModel, and loadBindPhone hands the request to the shared GMRequestClient.
 */
package com.gm.login.entity.bind;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.login.config.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号，同时提交登录密码
 */
public class BindPhoneRequest extends AbsGMRequest {
    public String phone;
    public String vid;
    public String vcode;
    public String password;

    /**
     * Empty-string defaults keep all four keys present in the body even when a field is never set.
     */
    public BindPhoneRequest(){
        phone = "";
        vid = "";
        vcode = "";
        password = "";
    }

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return ApiUrls.getBaseUrl() + "/bind-phone";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("vid", vid);
            jsonObject.put("vcode", vcode);
            jsonObject.put("password",password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    public void loadBindPhone(Context context, ResponseHandler<ResultModel> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
