/*
 * Loads one share's detail by int id from BaseUrl plus /sharedetail. httpData sends it through the
 * GMRequestClient singleton, whose handler receives a single SharedetailResp.
 */
package com.sytalio.tuan.entity.sharecircle;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 晒单详情: one share with its pictures, tags and counts.
 */
public class SharedetailReq extends AbsGMRequest {

    /**
     * The share id.
     */
    public int id;

    @Override
    public Class getJsonCls() {
        // This is a single object, unlike the list requests that name array classes.
        return SharedetailResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/sharedetail";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // An unset id is sent as 0.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Set id first, because getJsonObject reads it whenever the body is built.
     */
    public void httpData(Context context, ResponseHandler<SharedetailResp> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
