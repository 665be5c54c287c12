/*
 * Fetches the account's bind list: the channel field goes into a one-key JSON body posted to the
 * base URL's /bind-list path, and the reply is declared as BindListResp. Set channel before
 * calling loadBindList, which hands this request to the shared GMRequestClient.
 */
package com.gm.login.entity.bind;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.login.config.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class BindListRequest extends AbsGMRequest {
    public int channel;

    @Override
    public Class getJsonCls() {
        return BindListResp.class;
    }

    @Override
    public String getUrl() {
        return ApiUrls.getBaseUrl() + "/bind-list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel", channel);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The handler's type parameter must stay BindListResp to agree with getJsonCls.
     */
    public void loadBindList(Context context, ResponseHandler<BindListResp> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
