/*
 * Builds the category request: the body holds only type, the address is BaseUrl plus /category,
 * and the reply type is an array of CategoryResp.
 */
package com.sytalio.tuan.entity.category;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类列表: the category tree; type 0 gives goods categories, 1 the groupon ones.
 */
public class CategoryReq extends AbsGMRequest {

    /**
     * Left unset, type is 0, so the goods categories are asked for.
     */
    public int type;

    @Override
    public Class getJsonCls() {
        return CategoryResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/category";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
