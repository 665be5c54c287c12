/*
 * Checks a code during phone replacement: vid and vcode go to the base URL's /replacevalidate
 * path, and the reply is declared as ValidateResp, the same type ValidateCodeRequest uses.
 * loadReplaceValidate passes this request to the shared GMRequestClient.
 */
package com.gm.login.entity.bind;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.login.config.ApiUrls;
import com.gm.login.entity.findpassword.ValidateResp;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplaceValidateRequest extends AbsGMRequest {
    public String vid;
    public String vcode;

    public ReplaceValidateRequest(){
        vid = "";
        vcode = "";
    }

    @Override
    public Class getJsonCls() {
        return ValidateResp.class;
    }

    @Override
    public String getUrl() {
        return ApiUrls.getBaseUrl() + "/replacevalidate";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vid", vid);
            jsonObject.put("vcode", vcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The handler must be typed ValidateResp to agree with getJsonCls; changing one means changing
     * the other.
     */
    public void loadReplaceValidate(Context context, ResponseHandler<ValidateResp> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
