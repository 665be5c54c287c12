/*
 * Binds a third-party platform account: plat, openid, token and type go into a JSON body posted to
 * the base URL's /plat-bind path, with a generic ResultModel reply. loadPlatBind passes this
 * request to the shared GMRequestClient.
 */
package com.gm.login.entity.bind;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.login.config.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatBindRequest extends AbsGMRequest {
    /**
     * No constructor sets these strings, so they start null, and org.json's put drops a key whose
     * value is null.
     */
    public String plat;
    public String openid;
    public String token;
    public int type;

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return ApiUrls.getBaseUrl() + "/plat-bind";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("plat", plat);
            jsonObject.put("openid", openid);
            jsonObject.put("token", token);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void loadPlatBind(Context context, ResponseHandler<ResultModel> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
