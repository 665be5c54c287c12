package com.sytalio.tuan.entity.setting;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONObject;

/**
 * 检查版本: asks for the latest Android release (version, download address, release notes).
 */
public class LastVersionReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return LastVersionResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/android";
    }

    @Override
    public JSONObject getJsonObject() {
        // The endpoint takes no parameters, so the body stays empty.
        return new JSONObject();
    }
}
