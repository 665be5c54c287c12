/*
 * Requests one page of account income and expense records. The caller sets page and count and then
 * calls httpData, which hands this object to the shared GMRequestClient. The client takes the URL,
 * JSON body and reply type from the overrides here, and the handler receives an AccountRecordResp
 * array.
 */
package com.sytalio.tuan.entity.user;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountRecordReq extends AbsGMRequest {

    public int page; // integer   分页
    /**
     * Unlike EventReq and FollowlistReq, count has no default, so 0 is sent unless the caller sets
     * it.
     */
    public int count; // integer   数量

    @Override
    public Class getJsonCls() {
        // The array class tells the client to parse the reply as a list of records rather than one
        // object.
        return AccountRecordResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/account-record";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends this request through the shared GMRequestClient; the handler receives an
     * AccountRecordResp array.
     */
    public void httpData (Context context, ResponseHandler<AccountRecordResp[]> handler) {
        GMRequestClient.getInstance().request(context, this, handler);
    }
}
