/*
 * Deletes a share comment by its int id through BaseUrl plus /sharecomdelete and reads back a
 * ResultModel.
 */
package com.sytalio.tuan.entity.sharecircle;

import com.gm.lib.model.ResultModel;
import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除评论: removes one of the user's own comments on a share.
 */
public class ShareCommentDeleteReq extends AbsGMRequest {

    /**
     * The comment id.
     */
    public int id;

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        // The path is /sharecomdelete, distinct from /sharedelete, which removes whole shares.
        return BaseUrl + "/sharecomdelete";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // An unset id goes out as 0.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
