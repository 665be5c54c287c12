/*
 * Requests one page of a user's activity feed. The caller fills userid and page and may keep count
 * at its default of 20. httpData sends this object through the shared GMRequestClient, which
 * builds the body from getJsonObject and parses the reply as an EventResp array.
 */
package com.sytalio.tuan.entity.user;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReq extends AbsGMRequest {

    public int userid; // integer   用户UID
    public int page; // integer   分页
    /**
     * This default is what gets sent unless the caller changes count before httpData.
     */
    public int count = 20; // integer   数量（默认20）

    @Override
    public Class getJsonCls() {
        return EventResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/event";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userid);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData (Context context, ResponseHandler<EventResp[]> handler) {
        GMRequestClient.getInstance().request(context, this, handler);
    }
}
