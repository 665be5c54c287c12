/*
 * Describes the phone-and-password login call. The request client reads its URL, JSON body, cache
 * mode and response class from these overrides, and the reply is parsed into UserLoginResp.
 */
package com.gm.login.entity.user;

import android.content.Context;

import com.gm.lib.cache.CacheMode;
import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.login.config.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginRequest extends AbsGMRequest {

    public String phoneUsername;
    public String password;

    @Override
    public Class getJsonCls() {
        return UserLoginResp.class;
    }

    @Override
    public CacheMode getCacheMode() {
        // Only this request overrides the cache mode, returning NO_CACHE; the other requests in
        // this package keep the base class's setting.
        return CacheMode.NO_CACHE;
    }

    @Override
    public String getUrl() {
        return ApiUrls.getBaseUrl() + "/login";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The JSON keys are the server's names and differ from the Java field names, so
            // renaming a field does not change the body.
            jsonObject.put("phone_username", phoneUsername);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void request(Context context, ResponseHandler<UserLoginResp> responseHandler) {
        // Passes this request and the handler to the shared GMRequestClient instance; the
        // handler's type matches the class that getJsonCls returns.
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
