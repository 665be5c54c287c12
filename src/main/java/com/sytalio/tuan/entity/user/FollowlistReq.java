/*
 * Puts type, userid, page and count into the request body in getJsonObject. httpData passes this
 * object to the shared GMRequestClient, and the handler receives a FollowlistResp array.
 */
package com.sytalio.tuan.entity.user;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户粉丝或关注列表
 */
public class FollowlistReq extends AbsGMRequest {

    public int type; // integer    类型
    public int userid; // integer      用户UID
    public int page; // integer      分页
    /**
     * The default of 20 is sent unless the caller changes it; page has no default and is sent as 0
     * when unset.
     */
    public int count = 20; // integer     数量（默认20）

    @Override
    public Class getJsonCls() {
        return FollowlistResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/followlist";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("userid", userid);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    public void httpData(Context context, ResponseHandler<FollowlistResp[]> handler) {
        GMRequestClient.getInstance().request(context, this, handler);
    }


}
