/*
 * Asks the server to sign an existing order by posting the stored user code and the order id, then
 * parses the JSON reply into a UserSubmitOrderModel. Reply handling follows the order-submit
 * message: status 1 yields a URL-decoded string and an order id extracted with that class's
 * getContent, and status 2 yields a list of error entries.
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

public class UserSubmitOrderRSAsignHttpMessage extends HttpMessage<HttpMessage<?>.HttpMessageResponse>{

    private String url = "http://www.petshop.example/app/app.php?op=order&method=RSA_signature";

    private String oid;

    public UserSubmitOrderRSAsignHttpMessage(String orderId) {
        super();
        this.oid = orderId;
    }

    @Override
    protected String uri() {
        return url;
    }

    @Override
    public List<NameValuePair> getReqParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("code", UserPreference.getInstance().getCode()));
        // The constructor's orderId is sent under the key oid, alongside the code that
        // UserPreference holds when the params are built.
        params.add(new BasicNameValuePair("oid", oid));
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
            mModel = gson.fromJson(jsonStr, new TypeToken<UserSubmitOrderModel>(){}.getType());
            JsonParser parser=new JsonParser();
            JsonObject jsobj=(JsonObject) parser.parse(jsonStr);
            // The data element is read once before branching and shared by both branches; a reply
            // without a data field leaves it null.
            String data = jsobj.has("data") ? jsobj.get("data").toString() : null;
            if(mModel.getStatus() == 1){
                mModel.successData = gson.fromJson(data, new TypeToken<UserSubmitOrderModel.UserSubmitOrderModelData>(){}.getType());
                String strurl = URLDecoder.decode(mModel.successData.getString());
                mModel.successData.setString(strurl);
                // The order id is the text between "out_trade_no=" and "&subject=" in the decoded
                // string, or the whole string when the start marker is missing.
                mModel.successData.orderId = UserSubmitOrderHttpMessage.getContent(strurl,"out_trade_no=","&subject=");
            }else if(mModel.getStatus() == 2){
                // Any status other than 1 or 2 leaves both successData and errorData unset, so
                // callers read the status before using either.
                mModel.errorData = gson.fromJson(data, new TypeToken<List<UserSubmitOrderModel.UserSubmitOrderModelErrorData>>(){}.getType());
            }
            
        }
        
    }
    
}
