/*
 * Posts a device token and a type string to /devicetoken. type starts as "1" unless the caller
 * changes it. Both values are keyed by the private constants declared below.
 */
package com.sytalio.tuan.entity.push;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备标识
 */
public class DeviceTokenReq extends AbsGMRequest {

    private static final String KEY_DEVICETOKEN = "devicetoken";
    private static final String KEY_TYPE = "type";

    public String devicetoken;
    public String type = "1";

    @Override
    public Class getJsonCls() {
        // Returns whatever the base request class supplies, since no response class of its own is
        // named here.
        return super.getJsonCls();
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/devicetoken";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_DEVICETOKEN, devicetoken);
            jsonObject.put(KEY_TYPE, type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
