/*
 * Sends the name or email and the password as the JSON body to the signin URL, and parses the
 * reply as UserLoginResp. It overrides getCacheMode with NO_CACHE, so the request is marked not to
 * use the cache.
 */
package com.sytalio.tuan.entity.user;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.cache.CacheMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录
 */
public class UserLoginReq extends AbsGMRequest {

    private static final String KEY_USERNAME_EMAIL = "username_email";
    private static final String KEY_PASSWORD = "password";

    public String username_email; // string   用户名或邮箱
    public String password; // string   用户密码

    @Override
    public Class getJsonCls() {
        return UserLoginResp.class;
    }

    @Override
    public CacheMode getCacheMode() {
        return CacheMode.NO_CACHE;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/signin";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put removes the key when the value is null, so a field left unset is left
            // out of the body.
            jsonObject.put(KEY_USERNAME_EMAIL, username_email);
            jsonObject.put(KEY_PASSWORD, password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
