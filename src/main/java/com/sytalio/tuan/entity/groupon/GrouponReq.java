/*
 * Builds the group-buy list request. The type, page and count fields are copied into a JSON body
 * posted to the /groupon path under BaseUrl, and the reply is parsed as an array of GrouponResp.
 */
package com.sytalio.tuan.entity.groupon;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GrouponReq extends AbsGMRequest {
    /**
     * These are the values for type, and the request sends whatever int is set. The type field
     * defaults to 0, which matches SO_GROUPON.
     */
    static public int SO_GROUPON = 0;
    static public int GROUPON_LIST = 1;
    public static int SO_LIST = 2;

    public int type;
    public int page = 1;
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return GrouponResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/groupon";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
