/*
 * Describes an image upload request whose URL, JSON body and reply type come from the overrides
 * here, for the request base class to use. The body carries only the integer type, taken from the
 * TYPE_ constants, and the reply is parsed as an array of UploadResp.
 */
package com.sytalio.tuan.entity.upload;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadReq extends AbsGMRequest {
    private static final String KEY_TYPE = "type";

    public static final int TYPE_BBS = 2;
    /** 宠物头像 */
    public static final int TYPE_PET_AVATER = 3;
    /** 日记图片 */
    public static final int TYPE_DIARY = 4;
    /** 用户头像 */
    public static final int TYPE_USER_AVATER = 5;
    /** 爱宠团 */
    public static final int TYPEE_AICHONGTUAN_QUAN = 8;
    public int type;

    @Override
    public Class getJsonCls() {
        // An array class, so the reply is expected to be a JSON array of UploadResp objects, not a
        // single object.
        return UploadResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/upload";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException is only printed, and the body is still returned, without the type
            // key.
            jsonObject.put(KEY_TYPE, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
