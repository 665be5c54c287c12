package com.sytalio.tuan.entity.banner;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片配置: the pictures of one slot (a banner or the header tiles), decoded as an array of
 * PictureConfigResp.
 */
public class PictureConfigReq extends AbsGMRequest {

    /**
     * Values for the type field, sent unchanged: the special-offer banner, the three H5 tiles
     * under it, and the groupon banner.
     */
    public static final int SO_BANNER = 0;
    public static final int H5 = 1;
    public static final int GROUPON_BANNER = 2;

    public int type;

    @Override
    public Class getJsonCls() {
        return PictureConfigResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/picture-config";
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
