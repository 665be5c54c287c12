/*
 * Asks for the goods of one order still awaiting comments: order_id is the only body field, it is
 * sent to BaseUrl plus /wait-list, and the reply is parsed as a CommentListResp array.
 */
package com.sytalio.tuan.entity.comment;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待评价列表: the goods of one order that still wait for a comment.
 */
public class WaitListReq extends AbsGMRequest {

    public String order_id;

    @Override
    public Class getJsonCls() {
        return CommentListResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/wait-list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // With order_id null the key is left out and the body is empty.
            jsonObject.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
