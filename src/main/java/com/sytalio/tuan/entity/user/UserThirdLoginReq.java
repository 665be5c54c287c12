/*
 * Signs in with a third-party account. The caller sets plat to one of the PLAT_ constants and
 * supplies that platform's openid and token, which go to the connect URL. The reply uses the same
 * UserLoginResp as a password login. Unlike UserLoginReq, it does not override getCacheMode.
 */
package com.sytalio.tuan.entity.user;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方账户登录
 */
public class UserThirdLoginReq extends AbsGMRequest {

    public static final String PLAT_SINA_WEIBO = "weibo";
    public static final String PLAT_QQ = "qq";

    public String plat_openid; // string	   第三方平台返回的openid
    public String plat_token; // string   第三方平台返回的token
    public String plat; // string   第三方平台的标识（weibo：新浪微博，qq：腾讯QQ）

    @Override
    public Class getJsonCls() {
        return UserLoginResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/connect";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("plat", plat);
            jsonObject.put("plat_openid", plat_openid);
            jsonObject.put("plat_token", plat_token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
