/*
 * Resets or updates the password: password, repassword, phone, vid and vcode are posted to the
 * base URL under a path picked by setForgetMode, with a generic ResultModel reply. Both password
 * values are sent as set; nothing here compares password with repassword.
 */
package com.gm.login.entity.findpassword;

import com.gm.lib.model.ResultModel;
import com.gm.lib.request.AbsGMRequest;
import com.gm.login.config.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordRequest extends AbsGMRequest {
    public String password;
    public String repassword;
    public String phone;
    public String vid;
    public String vcode;

    private String urlPath;


    public ResetPasswordRequest() {
        password = "";
        repassword = "";
        phone = "";
        vid = "";
        vcode = "";
    }

    /**
     * Must run before getUrl, since urlPath starts null; true selects /forget, false /update-pwd.
     */
    public void setForgetMode(boolean isForgetMode) {
        if (isForgetMode) {
            urlPath = "/forget";
        } else {
            urlPath = "/update-pwd";
        }
    }

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return ApiUrls.getBaseUrl() + urlPath;
    }

    /**
     * Keys are written in field order; a JSONException leaves the later keys out, but the object
     * is still returned.
     */
    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password", password);
            jsonObject.put("repassword", repassword);
            jsonObject.put("phone", phone);
            jsonObject.put("vid", vid);
            jsonObject.put("vcode", vcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
