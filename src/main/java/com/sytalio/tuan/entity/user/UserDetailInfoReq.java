/*
 * Requests user detail info with no body: getJsonObject returns null, and the reply is parsed as
 * UserDetailInfoResp.
 */
package com.sytalio.tuan.entity.user;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONObject;

public class UserDetailInfoReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return UserDetailInfoResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/userinfo";
    }

    @Override
    public JSONObject getJsonObject() {
        return null;
    }
}
