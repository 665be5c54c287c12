/*
 * Asks for the user's order count for the personal center. It shares its endpoint with the
 * voucher-count request and differs only in sending interface=order beside the login code from
 * UserPreference. The inner response parses the reply into a UserOrderNumModel with Gson.
 */
package com.sytalio.tuan.api.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalio.tuan.api.http.HttpMessage;
import com.sytalio.tuan.data.UserPreference;
import com.sytalio.tuan.model.UserOrderNumModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 个人中心里，订单累计
 * 
 */
public class UserOrderNumHttpMessage extends HttpMessage<HttpMessage<?>.HttpMessageResponse> {
    String url = "http://api.petmall.example/app/app.php?op=user&method=getInterfaceNum";
    @Override
    protected String uri() {
        return url;
    }

    @Override
    public List<NameValuePair> getReqParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("code", UserPreference.getInstance().getCode()));
        // This fixed value is the only parameter that sets this request apart from the
        // voucher-count one, which sends coupon.
        params.add(new BasicNameValuePair("interface", "order"));

        return params;
    }

    @Override
    protected LoginHttpMessageResponse newHttpRspInstance() {
        return new LoginHttpMessageResponse();
    }

    public class LoginHttpMessageResponse extends HttpMessage<HttpMessage<?>.HttpMessageResponse>.HttpMessageResponse {
        private static final long serialVersionUID = -2381382829585497628L;
        private UserOrderNumModel mModel;

        @Override
        public UserOrderNumModel getModelData() {
            return mModel;
        }

        @Override
        public void initJSON(String jsonStr) {
            Gson gson = new Gson();
            // The model is null until initJSON runs, and also when the reply is empty.
            mModel = gson.fromJson(jsonStr, new TypeToken<UserOrderNumModel>() {
            }.getType());
        }
    }
}
