package com.sytalio.tuan.entity.sharecircle;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 喜欢/取消喜欢: likes or unlikes a share; the reply carries the new like count.
 */
public class SharelikeReq extends AbsGMRequest {

    public int id; // 晒单id
    public int type; // 类型（0：取消，1：喜欢）

    /**
     * Maps true to 1 (like) and false to 0 (cancel), the codes the server expects.
     */
    public void setLike(boolean like) {
        type = like ? 1 : 0;
    }

    @Override
    public Class getJsonCls() {
        return SharelikeResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/sharelike";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, ResponseHandler<SharelikeResp> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
