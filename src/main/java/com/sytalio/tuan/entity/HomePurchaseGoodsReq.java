/*
 * Fetches the current time-spike scene and its goods with an empty body, on the path below the
 * inherited BaseUrl; httpData sends it through the single GMRequestClient instance.
 */
package com.sytalio.tuan.entity;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;

import org.json.JSONObject;

/**
 * 首页限时抢购: the current time-spike scene with its goods, for the special-offer tab.
 */
public class HomePurchaseGoodsReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        // One object rather than an array; httpData's handler names the same class, so the two
        // must change together.
        return HomePurchaseGoodsResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/home-purchase-goods";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }

    public void httpData(Context context, ResponseHandler<HomePurchaseGoodsResp> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
