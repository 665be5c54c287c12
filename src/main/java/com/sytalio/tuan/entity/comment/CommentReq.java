/*
 * Builds the request that posts a comment on a purchased item. getJsonObject sends the sku, order
 * and goods ids with the text and star point to the comment path under BaseUrl, and the reply is
 * parsed as a CommentResp.
 */
package com.sytalio.tuan.entity.comment;

import com.gm.lib.request.AbsGMRequest;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表评论
 */
public class CommentReq extends AbsGMRequest implements Serializable {
    public String goods_sku_id = "";//商品的type
    public String order_id = "";//订单编号
    /**
     * Sent as a string, unlike the int goods_id in CommentListResp, so callers convert it before
     * copying.
     */
    public String goods_id = "";//商品ID
    public String content = "";//评论的内容
    public int point;//评论商品的星级


    @Override
    public Class getJsonCls() {
        return CommentResp.class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goods_sku_id", goods_sku_id);
            jsonObject.put("order_id", order_id);
            jsonObject.put("goods_id", goods_id);
            jsonObject.put("content", content);
            // point is sent unchecked, so any range the server expects has to be kept by the
            // caller.
            jsonObject.put("point", point);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/comment";
    }
}
