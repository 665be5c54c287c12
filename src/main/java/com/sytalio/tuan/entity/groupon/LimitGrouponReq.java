/*
 * Requests the /limit-groupon entry with an empty JSON body. The reply is parsed as a single
 * LimitGrouponResp object, not an array.
 */
package com.sytalio.tuan.entity.groupon;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONObject;

public class LimitGrouponReq extends AbsGMRequest {

    @Override
    public String getUrl() {
        return BaseUrl + "/limit-groupon";
    }

    @Override
    public Class getJsonCls() {
        return LimitGrouponResp.class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }
}
