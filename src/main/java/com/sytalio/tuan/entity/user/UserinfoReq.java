/*
 * Sends only userid to the userinfonew URL. httpData passes this object to the shared
 * GMRequestClient, and the handler receives a UserinfoResp.
 */
package com.sytalio.tuan.entity.user;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取指定UID用户的个人信息和用户是否有关注
 */
public class UserinfoReq extends AbsGMRequest {

    /**
     * Left unset, this is 0, and 0 is sent as is.
     */
    public int userid; // integer   用户UID

    @Override
    public Class getJsonCls() {
        return UserinfoResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/userinfonew";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData (Context context, ResponseHandler<UserinfoResp> handler) {
        GMRequestClient.getInstance().request(context, this, handler);
    }
}
