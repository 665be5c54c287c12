/*
 * Builds the request that collects or un-collects a shop. The shop id goes into both the URL path
 * and the JSON body, and type carries the action chosen through setCollect. The reply is parsed as
 * a CollectShopResp and delivered through httpData to the shared GMRequestClient.
 */
package com.sytalio.tuan.entity.collect;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺收藏
 */
public class CollectShopReq extends AbsGMRequest {
    public final int TYPE_COLLECT = 0; //收藏
    public final int TYPE_CANCEL = 1; //取消收藏
    public int type;    // type 是否收藏{0:收藏;1:取消收藏}
    public int id;

    /**
     * true stores TYPE_COLLECT (0) and false stores TYPE_CANCEL (1).
     */
    public void setCollect(boolean isCollect) {
        if (isCollect) {
            type = TYPE_COLLECT;
        } else {
            type = TYPE_CANCEL;
        }
    }

    public int getType() {
        return type;
    }

    @Override
    public Class getJsonCls() {
        return CollectShopResp.class;
    }

    @Override
    public String getUrl() {
        // id is appended to the path, so with id 12 the URL ends in /collect-shop/12; it must be
        // set before this is called.
        return BaseUrl + "/collect-shop/" + id;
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

    public void httpData(Context context, ResponseHandler<CollectShopResp> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
