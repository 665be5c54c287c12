/*
 * Requests one brand activity's details: the caller sets act_id, and getJsonObject sends it as the
 * only body field to BaseUrl plus /brand-activity, with BrandActivityResp as the response type.
 */
package com.sytalio.tuan.entity.brandactivitis;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌活动
 */
public class BrandActivityReq extends AbsGMRequest {

    public int act_id;


    @Override
    public Class getJsonCls() {
        return BrandActivityResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/brand-activity";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("act_id", act_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
