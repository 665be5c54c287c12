/*
 * Requests a page of comments on one item by posting to /sharecomlist, and parses the reply as an
 * array of SharecomlistResp. httpData sends this instance through the shared GMRequestClient.
 */
package com.sytalio.tuan.entity.sharecircle;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表接口
 */
public class SharecomlistReq extends AbsGMRequest {

    public int id;
    public int type = 1;
    /**
     * Unlike the search requests, page starts at 0 unless set. type starts at 1 and count at 20,
     * and all are sent as JSON numbers.
     */
    public int page;
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return SharecomlistResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/sharecomlist";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("type", type);
            jsonObject.put("page", page);
            jsonObject.put("count", count);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, ResponseHandler<SharecomlistResp[]> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
