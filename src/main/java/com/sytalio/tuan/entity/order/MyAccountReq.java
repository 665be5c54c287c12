/*
 * Fetches the account balance from /my-account and parses the reply as MyAccountResp.
 */
package com.sytalio.tuan.entity.order;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONObject;

public class MyAccountReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return MyAccountResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/my-account";
    }

    @Override
    public JSONObject getJsonObject() {
        // Returns null instead of an empty object, unlike OrderCountByStatusReq.
        return null;
    }
}
