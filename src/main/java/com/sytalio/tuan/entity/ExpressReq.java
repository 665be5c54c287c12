/*
 * Request to the express endpoint under BaseUrl whose body builder returns null and whose replies
 * map onto ExpressResp.
 */
package com.sytalio.tuan.entity;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONObject;

public class ExpressReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return ExpressResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/express";
    }

    @Override
    public JSONObject getJsonObject() {
        return null;
    }
}
