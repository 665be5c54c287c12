/*
 * Requests the tag list of one publish category by posting type to /tags, and parses the reply as
 * an array of TagsResp. Unlike most requests here, it declares no httpData helper.
 */
package com.sytalio.tuan.entity.publish;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class TagsReq extends AbsGMRequest {

    private static final String KEY_TYPE = "type";

    //1晒日记，2晒视频，3晒战绩
    public static final int TYPE_DIARY = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_POST = 3;

    public int type;

    @Override
    public Class getJsonCls() {
        return TagsResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/tags";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // type is sent as a string, not a JSON number: TYPE_VIDEO goes out as "2".
            jsonObject.put(KEY_TYPE, String.valueOf(type));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
