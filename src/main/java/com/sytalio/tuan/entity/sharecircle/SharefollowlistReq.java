/*
 * Requests a page of posts from followed users by posting to /sharefollowlist. The reply is parsed
 * as an array of SharelistResp, the same row type SharelistReq uses. httpData sends this instance
 * through the shared GMRequestClient.
 */
package com.sytalio.tuan.entity.sharecircle;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的关注列表接口
 */
public class SharefollowlistReq extends AbsGMRequest {

    /**
     * page starts at 0 unless set, and count at 20. Both are sent as JSON numbers.
     */
    public int page;
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return SharelistResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/sharefollowlist";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, ResponseHandler<SharelistResp[]> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }

}
