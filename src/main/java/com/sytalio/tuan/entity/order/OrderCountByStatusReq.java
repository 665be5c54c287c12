/*
 * Asks /ordernums for order counts with an empty JSON body. The reply is parsed into
 * OrderCountByStatusResp.
 */
package com.sytalio.tuan.entity.order;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONObject;

public class OrderCountByStatusReq extends AbsGMRequest {
    @Override
    public String getUrl() {
        return BaseUrl + "/ordernums";
    }

    @Override
    public Class getJsonCls() {
        return OrderCountByStatusResp.class;
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }
}
