/*
 * Reports a share by posting its share_id and a report type to /report, and parses the reply as
 * the library's ResultModel. httpData sends this instance through the shared GMRequestClient, so
 * both fields must be set before that call.
 */
package com.sytalio.tuan.entity.sharecircle;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 举报试食圈
 */
public class ReportReq extends AbsGMRequest {

    public int share_id;
    public int type;

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/report";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both values go out as JSON numbers, and an unset field is sent as 0.
            jsonObject.put("share_id", share_id);
            jsonObject.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, ResponseHandler<ResultModel> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }

}
