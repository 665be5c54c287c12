/*
 * Builds the request that collects or un-collects goods in one call. setCollect turns a boolean
 * into the type code, and getJsonObject sends it with good_ids to the collect-goods path on the
 * shop host from ShopRequestAPI. The reply is parsed as a ResultModel and delivered through
 * httpData, which passes this request to the shared GMRequestClient.
 */
package com.sytalio.tuan.entity.collect;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.model.ResultModel;
import com.sytalio.tuan.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏和取消收藏
 */
public class CollectGoodsReq extends AbsGMRequest {
    /**
     * An instance constant with the same value 0 as the static TYPE_ADD; setCollect uses this one.
     */
    public final int TYPE_COLLECT = 0; //收藏
    public final static int TYPE_ADD = 0;
    public final static int TYPE_CANCEL = 1;

    public int type;    // type 是否收藏{0:收藏;1:取消收藏}
    public String good_ids; //商品id列表

    /**
     * true stores TYPE_COLLECT (0) and false stores TYPE_CANCEL (1), matching the 0/1 meaning
     * noted on type.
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
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/collect-goods";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            // good_ids is sent as the raw string; while it is still null, JSONObject.put drops the
            // key instead of sending a value.
            jsonObject.put("good_ids", good_ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, ResponseHandler<ResultModel> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }

}
