/*
 * Request that sends a device token and an integer type to the devicetoken endpoint under BaseUrl,
 * with replies mapped onto DevicetokenResp.
 */
package com.sytalio.tuan.entity;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicetokenReq extends AbsGMRequest {
    public String devicetoken;
    public int type;

    @Override
    public Class getJsonCls() {
        return DevicetokenResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/devicetoken";
    }

    @Override
    public JSONObject getJsonObject() {
        // Both fields are read only when the body is built, so set them first; a null devicetoken
        // leaves its key out, since JSONObject.put drops null values.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("devicetoken", devicetoken);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
