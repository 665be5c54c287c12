/*
 * Sends a request that makes one saved address the default for the logged-in user. uri() gives the
 * endpoint and getReqParams() pairs the stored login code with the address id.
 * newHttpRspInstance() creates the inner response, whose initJSON parses the reply with Gson into
 * an ApiMsgModel for getModelData.
 */
package com.sytalio.tuan.api.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalio.tuan.api.http.HttpMessage;
import com.sytalio.tuan.data.UserPreference;
import com.sytalio.tuan.model.ApiMsgModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 默认地址 接口
 */
public class UserConsigneeSetDefaultHttpMessage extends HttpMessage<HttpMessage<?>.HttpMessageResponse> {
    private String url = "http://api.petmall.example/app/app.php?op=user&method=setAddress";

    private String ab_id;
    /**
     *
     * @param ab_id: 地址ID编号
     */
    public UserConsigneeSetDefaultHttpMessage(String ab_id) {
        this.ab_id = ab_id;
    }

    @Override
    protected String uri() {
        return url;
    }

    @Override
    public List<NameValuePair> getReqParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The code is read from UserPreference each time parameters are built, not at
        // construction, so it is whatever login code is stored when the request is sent.
        params.add(new BasicNameValuePair("code", UserPreference.getInstance().getCode()));
        params.add(new BasicNameValuePair("ab_id", ab_id));

        return params;
    }

    @Override
    protected LoginHttpMessageResponse newHttpRspInstance() {
        return new LoginHttpMessageResponse();
    }

    public class LoginHttpMessageResponse extends HttpMessage<HttpMessage<?>.HttpMessageResponse>.HttpMessageResponse {
        private static final long serialVersionUID = -2381382829585497628L;
        private ApiMsgModel mModel;

        @Override
        public ApiMsgModel getModelData() {
            return mModel;
        }

        @Override
        public void initJSON(String jsonStr) {
            Gson gson = new Gson();
            // Gson returns null for an empty reply and throws on malformed JSON; until this runs,
            // getModelData returns null.
            mModel = gson.fromJson(jsonStr, new TypeToken<ApiMsgModel>() {
            }.getType());
        }
    }
}
