/*
 * Sends only the page number to BaseUrl + "/brandstreet", and callers raise page to fetch further
 * pages. The reply is decoded as an array.
 */
package com.sytalio.tuan.entity.brandstreet;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌街: one page of brands, decoded as an array of BrandstreetResp.
 */
public class BrandstreetReq extends AbsGMRequest {

    /**
     * Pages start at 1.
     */
    public int page = 1;

    @Override
    public Class getJsonCls() {
        return BrandstreetResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/brandstreet";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // page is an int, so the key is always present, as 1 by default.
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
