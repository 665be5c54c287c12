/*
 * Deletes one share by its int id. The body is {"id": id}, posted to BaseUrl plus /sharedelete,
 * and httpData passes it with a ResultModel handler to the GMRequestClient singleton.
 */
package com.sytalio.tuan.entity.sharecircle;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除晒单: removes one of the user's own shares.
 */
public class SharedeleteReq extends AbsGMRequest {

    /**
     * The share id.
     */
    public int id;

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        // A whole share is removed here, not a single comment, which goes through /sharecomdelete.
        return BaseUrl + "/sharedelete";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // For share 42 the body is {"id":42}; an unset id is sent as 0.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The handler's ResultModel type matches what getJsonCls declares.
     */
    public void httpData(Context context, ResponseHandler<ResultModel> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
