/*
 * Builds the request for one page of the user's collected goods. It sends count and page to the
 * collect-goodslist path under BaseUrl and asks the client to parse the reply as a
 * CollectGoodslistResp array. httpData hands the request and a handler typed to that array to the
 * shared GMRequestClient.
 */
package com.sytalio.tuan.entity.collect;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品收藏列表
 */
public class CollectGoodslistReq extends AbsGMRequest {

    /**
     * Page size sent to the server; 20 unless the caller changes it.
     */
    public int count = 20;
    public int page;

    @Override
    public Class getJsonCls() {
        return CollectGoodslistResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/collect-goodslist";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("count", count);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, ResponseHandler<CollectGoodslistResp[]> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
