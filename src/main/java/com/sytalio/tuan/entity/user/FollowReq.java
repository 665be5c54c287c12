/*
 * Follows or unfollows a user. The caller sets userid, calls setLike and then httpData, which
 * sends this object through the shared GMRequestClient and parses the reply into the field-less
 * FollowResp.
 */
package com.sytalio.tuan.entity.user;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowReq extends AbsGMRequest {

    public int userid; // integer   用户UID
    public int type; // integer   关注类型（0：取消，1：关注）

    /**
     * Maps true to 1, which follows, and false to 0, which cancels; if setLike is never called,
     * type stays 0 and the request unfollows.
     */
    public void setLike(boolean follow) {
        type = follow ? 1 : 0;
    }

    @Override
    public Class getJsonCls() {
        return FollowResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/follow";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userid);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData (Context context, ResponseHandler<FollowResp> handler) {
        GMRequestClient.getInstance().request(context, this, handler);
    }
}
