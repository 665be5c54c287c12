/*
 * Posts an order to the server as a form made of the stored user code and the caller's info and
 * goods strings, then turns the JSON reply into a UserSubmitOrderModel. HttpHandler sends the
 * request to uri() with the pairs from getReqParams(). The inner response class parses the reply
 * text in initJSON. On status 1 it URL-decodes the payload string and cuts the order id out of it
 * with getContent, a static helper that the RSA signing message also calls.
 */
package com.sytalio.tuan.api.entity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sytalio.tuan.api.http.HttpMessage;
import com.sytalio.tuan.data.UserPreference;
import com.sytalio.tuan.model.UserSubmitOrderModel;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserSubmitOrderHttpMessage extends HttpMessage<HttpMessage<?>.HttpMessageResponse>{

    private String url = "http://www.petshop.example/app/app.php?op=order&method=process";

    private String info;
    private String goods;

    public UserSubmitOrderHttpMessage(String info, String goods) {
        super();
        this.info = info;
        this.goods = goods;
    }

    @Override
    protected String uri() {
        return url;
    }

    @Override
    public List<NameValuePair> getReqParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The code is read from UserPreference when the params are built, not when the message is
        // constructed, so a change made in between is picked up.
        params.add(new BasicNameValuePair("code", UserPreference.getInstance().getCode()));
        params.add(new BasicNameValuePair("info", info));
        params.add(new BasicNameValuePair("goods", goods));
        return params;
    }

    @Override
    protected LoginHttpMessageResponse newHttpRspInstance() {
        return new LoginHttpMessageResponse();
    }

    public class LoginHttpMessageResponse extends HttpMessageResponse {

        private static final long serialVersionUID = -2381382829585497628L;
        private UserSubmitOrderModel mModel;

        @Override
        public UserSubmitOrderModel getModelData() {
            return mModel;
        }

        @Override
        public void initJSON(String jsonStr) {
            Gson gson = new Gson();
            // The reply is parsed twice: once into the model to read its status, and once as a raw
            // tree so that the data element can be re-serialized and parsed into the type that
            // status calls for.
            mModel = gson.fromJson(jsonStr, new TypeToken<UserSubmitOrderModel>(){}.getType());
            JsonParser parser=new JsonParser();
            JsonObject jsobj=(JsonObject) parser.parse(jsonStr);
            // Status 1 fills successData, status 2 fills errorData with a list, and any other
            // status leaves both untouched.
            if(mModel.getStatus() == 1){
                String data = jsobj.get("data").toString();
                mModel.successData = gson.fromJson(data, new TypeToken<UserSubmitOrderModel.UserSubmitOrderModelData>(){}.getType());
                String strurl = URLDecoder.decode(mModel.successData.getString());
                mModel.successData.setString(strurl);
                // The order id is the text between the two markers in the decoded string, e.g.
                // "a=1&out_trade_no=123&subject=x" gives "123".
                mModel.successData.orderId = getContent(strurl,"out_trade_no=","&subject=");
            }else if(mModel.getStatus() == 2){
                String data = jsobj.get("data").toString();
                mModel.errorData = gson.fromJson(data, new TypeToken<List<UserSubmitOrderModel.UserSubmitOrderModelErrorData>>(){}.getType());
            }
            
        }
        
    }
    
    /**
     * When start is absent, src is returned as is. Example: for src
     * "a=1&out_trade_no=123&subject=x", start "out_trade_no=" is found at 4, and adding its 13
     * characters gives 17; end "&subject=" sits at 20, so the result is substring(17, 20) = "123".
     */
    public static String getContent(String src,String start,String end){//start,end之间的内容 end为null 则取start往后所有内容
        String desc = src;
        int start_i = src.indexOf(start);
        if(start_i < 0){
            return desc;
        }
        int start_len = start.length();
        // If end is not found, indexOf yields -1 and substring throws; the exception is caught
        // here and the untouched src is returned.
        try {
            start_i +=start_len;
            if(end!=null){
                int end_i = src.indexOf(end);
                desc = src.substring(start_i,end_i);
            }else
                desc = src.substring(start_i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return desc;
    }
}
