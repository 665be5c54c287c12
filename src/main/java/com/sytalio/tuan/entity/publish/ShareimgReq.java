/*
 * Posts text plus tag and image id lists to the /shareimg endpoint and expects a ShareimgResp
 * back. Callers fill content, tagids and imageids, then call httpData, which hands this instance
 * to the shared GMRequestClient. getUrl, getJsonObject and getJsonCls supply the endpoint, the
 * body and the response class.
 */
package com.sytalio.tuan.entity.publish;

import android.content.Context;

import com.gm.b.util.CollectionUtil;
import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表图片
 */
public class ShareimgReq extends AbsGMRequest {

    public String content;
    public ArrayList<String> tagids;
    public ArrayList<String> imageids;


    @Override
    public Class getJsonCls() {
        return ShareimgResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/shareimg";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);

            // Each list is copied into a fresh JSONArray. When a list fails the isNotEmpty check,
            // the empty array is still put, so a null tagids goes out as "tagids":[] rather than
            // being left out.
            JSONArray tagidsJson = new JSONArray();
            if (CollectionUtil.isNotEmpty(tagids)) {
                for (String tagid : tagids) {
                    tagidsJson.put(tagid);
                }
            }
            jsonObject.put("tagids", tagidsJson);

            JSONArray imageidsJson = new JSONArray();
            if (CollectionUtil.isNotEmpty(imageids)) {
                for (String imageid : imageids) {
                    imageidsJson.put(imageid);
                }
            }
            jsonObject.put("imageids", imageidsJson);

        } catch (JSONException e) {
            // A JSONException is only printed, and the object built so far is still returned.
            e.printStackTrace();
        }

        return jsonObject;
    }

    public void httpData(Context context, ResponseHandler<ShareimgResp> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
