/*
 * Fetches one page of the goods the user has added to the wish list. getReqParams() sends the
 * login code, read from UserPreference at build time, plus the page start as a decimal string. The
 * inner response turns the JSON reply into a UserCollectGoodsModel through Gson, which
 * getModelData returns afterwards.
 */
package com.sytalio.tuan.api.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalio.tuan.api.http.HttpMessage;
import com.sytalio.tuan.data.UserPreference;
import com.sytalio.tuan.model.UserCollectGoodsModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户-收藏夹 获得用户收藏的商品
 *
 */
public class UserGetCollectGoodsHttpMessage extends HttpMessage<HttpMessage<?>.HttpMessageResponse> {
    private String url = "http://api.petmall.example/app/app.php?op=user&method=getWish";

    int start;

    /**
     * @param start      第几页
     */
    public UserGetCollectGoodsHttpMessage(int start) {
        this.start = start;
    }

    @Override
    protected String uri() {
        return url;
    }

    @Override
    public List<NameValuePair> getReqParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("code", UserPreference.getInstance().getCode()));
        // start is sent as given, so 0 becomes "0"; nothing here checks for negative values.
        params.add(new BasicNameValuePair("start", String.valueOf(start)));
        return params;
    }

    @Override
    protected LoginHttpMessageResponse newHttpRspInstance() {
        return new LoginHttpMessageResponse();
    }

    public class LoginHttpMessageResponse extends HttpMessage<HttpMessage<?>.HttpMessageResponse>.HttpMessageResponse {
        private static final long serialVersionUID = -2381382829585497628L;
        private UserCollectGoodsModel mModel;

        @Override
        public UserCollectGoodsModel getModelData() {
            return mModel;
        }

        @Override
        public void initJSON(String jsonStr) {
            Gson gson = new Gson();
            // Each parse replaces any earlier model, and an empty reply yields null.
            mModel = gson.fromJson(jsonStr, new TypeToken<UserCollectGoodsModel>() {
            }.getType());
        }
    }
}
