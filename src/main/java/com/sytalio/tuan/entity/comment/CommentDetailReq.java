/*
 * Describes a paged request for a product's comments. It sends goods_id, count and page to the
 * comment-detail path under BaseUrl, and getJsonCls tells the client to parse the reply as a
 * CommentDetailResp array.
 */
package com.sytalio.tuan.entity.comment;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论详情
 */
public class CommentDetailReq extends AbsGMRequest {
    public String goods_id = "";//商品ID
    public int count = 20; //每页显示数据数，默认20
    public int page; //当前页

    @Override
    public Class getJsonCls() {
        return CommentDetailResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/comment-detail";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // goods_id is a string here and starts empty, so a request built without setting it
            // sends an empty id.
            jsonObject.put("goods_id", goods_id);
            jsonObject.put("count", count);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
