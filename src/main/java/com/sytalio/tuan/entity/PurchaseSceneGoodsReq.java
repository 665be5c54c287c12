package com.sytalio.tuan.entity;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场次商品: one page of a time-spike scene's goods. goods_id and sku_id are set only on the
 * scene opened from a goods item, so the server lists that goods first; unset they are left out.
 */
public class PurchaseSceneGoodsReq extends AbsGMRequest {

    /**
     * The scene id.
     */
    public int pid;
    /**
     * Pages start at 1.
     */
    public int page = 1;
    public String goods_id;
    public String sku_id;

    @Override
    public Class getJsonCls() {
        return TimeSpikeGoodsModel[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/purchase-scene-goods";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pid", pid);
            jsonObject.put("page", page);
            jsonObject.put("goods_id", goods_id);
            jsonObject.put("sku_id", sku_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, ResponseHandler<TimeSpikeGoodsModel[]> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
