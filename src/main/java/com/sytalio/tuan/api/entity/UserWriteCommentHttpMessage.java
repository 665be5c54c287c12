/*
 * Posts a product review to the server: the goods id, the review text, and quality and
 * satisfaction values, together with the stored user code. The reply is mapped in one Gson call
 * onto an ApiMsgModel, which getModelData returns. No status is checked here, so it is up to the
 * caller to interpret the model.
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

public class UserWriteCommentHttpMessage extends HttpMessage<HttpMessage<?>.HttpMessageResponse>{

    private String url = "http://www.petshop.example/app/app.php?op=user&method=addPing";

    private String goods_id;
    private String content;
    private String quality;
    private String satisfy;

    /**
     * All four values are kept as strings and sent exactly as given, with no checks on range or
     * emptiness.
     */
    public UserWriteCommentHttpMessage(String goodsId , String content,String quality,String satisfy) {
        super();
        this.goods_id = goodsId;
        this.content = content;
        this.quality = quality;
        this.satisfy = satisfy;
    }

    @Override
    protected String uri() {
        return url;
    }

    @Override
    public List<NameValuePair> getReqParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The code is read when the params are built, so the review is sent with whatever code
        // UserPreference holds at that moment.
        params.add(new BasicNameValuePair("code", UserPreference.getInstance().getCode()));
        params.add(new BasicNameValuePair("goods_id", goods_id));
        params.add(new BasicNameValuePair("content", content));
        params.add(new BasicNameValuePair("quality", quality));
        params.add(new BasicNameValuePair("satisfy", satisfy));
        return params;
    }

    @Override
    protected LoginHttpMessageResponse newHttpRspInstance() {
        return new LoginHttpMessageResponse();
    }

    public class LoginHttpMessageResponse extends HttpMessageResponse {

        private static final long serialVersionUID = -2381382829585497628L;
        private ApiMsgModel mModel;

        @Override
        public ApiMsgModel getModelData() {
            return mModel;
        }

        @Override
        public void initJSON(String jsonStr) {
            Gson gson = new Gson();
            // The whole reply maps onto ApiMsgModel; there is no separate handling of a data field
            // as in the order messages.
            mModel = gson.fromJson(jsonStr, new TypeToken<ApiMsgModel>(){}.getType());
            
        }
        
    }
}
