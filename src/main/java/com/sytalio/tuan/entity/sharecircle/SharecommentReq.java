/*
 * Posts a comment to /sharecomment with a target id, a comid and the text, expecting a
 * SharecommentResp. httpData sends this instance through the shared GMRequestClient.
 */
package com.sytalio.tuan.entity.sharecircle;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;

import org.json.JSONObject;

/**
 * 评论接口
 */
public class SharecommentReq extends AbsGMRequest {

    /**
     * Fields start at 0 and empty text, so an unset field is still sent with those values.
     */
    public int id = 0;
    public int comid = 0;
    public String content = "";

    @Override
    public Class getJsonCls() {
        return SharecommentResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/sharecomment";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("comid", comid);
            jsonObject.put("content", content);

        } catch (Exception e) {
            // Any exception while building the body is printed, and the partial object is
            // returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, ResponseHandler<SharecommentResp> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
