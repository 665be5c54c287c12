/*
 * Asks for one goods item by its int id at BaseUrl plus /goods-detail. The reply is a single
 * GoodsDetailResp object, not an array.
 */
package com.sytalio.tuan.entity.goods;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情: one goods item with its SKUs, pictures and comments.
 */
public class GoodsDetailReq extends AbsGMRequest {

    /**
     * The goods id.
     */
    public int id;

    @Override
    public Class getJsonCls() {
        return GoodsDetailResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/goods-detail";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // An unset id is sent as 0, since the int field can never hold null.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
