/*
 * Requests one page of goods in a brand activity by posting act_id, page and count as the JSON
 * body to BaseUrl plus /activity-goods.
 */
package com.sytalio.tuan.entity.brandactivitis;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌活动商品
 */
public class ActivityGoodsReq extends AbsGMRequest {

    public int act_id;
    public int page;
    public int count;

    /**
     * Paging starts at page 1 with 20 items per page, and act_id stays 0 unless the caller sets
     * it.
     */
    public ActivityGoodsReq() {
        page=1;
        count=20;
    }

    @Override
    public Class getJsonCls() {
        // The response type is the array class ActivityGoodsResp[], not a single object as
        // BrandActivityReq uses.
        return ActivityGoodsResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/activity-goods";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("act_id", act_id);
            object.put("page", page);
            object.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
