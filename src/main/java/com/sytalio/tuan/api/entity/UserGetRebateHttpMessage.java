/*
 * Retrieves one page of the user's vouchers in a chosen state. The constructor converts status and
 * page to strings at once, and getReqParams() sends them with the login code stored in
 * UserPreference. The inner response parses the reply into a UserRebateModel with Gson.
 */
package com.sytalio.tuan.api.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalio.tuan.api.http.HttpMessage;
import com.sytalio.tuan.data.UserPreference;
import com.sytalio.tuan.model.UserRebateModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 代金券 获取---获得用户的代金券 
 *
 */
public class UserGetRebateHttpMessage extends HttpMessage<HttpMessage<?>.HttpMessageResponse> {
    private String url = "http://api.petmall.example/app/app.php?op=user&method=getCoupon";

    /*
     * 未使用1   已使用2   已过期3
     */
    public final static int Req_Status_Unused = 1; //未使用
    public final static int Req_Status_Used = 2; //已使用
    public final static int Req_Status_expired= 3; //已过期
    
    
    /**
     * Kept as strings so getReqParams() can pass them straight to BasicNameValuePair; any int is
     * accepted, not only the three status constants.
     */
    private String status;
    private String start;

    /**
     *
     * @param status 代金券的状态       
     * @param start  第几页
     */
    public UserGetRebateHttpMessage(int status, int start) {
        // Concatenating with "" renders the ints in decimal, so status 2 and start 1 become "2"
        // and "1".
        this.status = status+"";
        this.start = start+"";
    }

    @Override
    protected String uri() {
        return url;
    }

    @Override
    public List<NameValuePair> getReqParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("code", UserPreference.getInstance().getCode()));
        params.add(new BasicNameValuePair("status", status));
        params.add(new BasicNameValuePair("start", start));
        
        return params;
    }

    @Override
    protected LoginHttpMessageResponse newHttpRspInstance() {
        return new LoginHttpMessageResponse();
    }

    public class LoginHttpMessageResponse extends HttpMessage<HttpMessage<?>.HttpMessageResponse>.HttpMessageResponse {
        private static final long serialVersionUID = -2381382829585497628L;
        private UserRebateModel mModel;

        @Override
        public UserRebateModel getModelData() {
            return mModel;
        }

        @Override
        public void initJSON(String jsonStr) {
            Gson gson = new Gson();
            // Until this runs, getModelData returns null; Gson also yields null on an empty reply
            // and throws on malformed JSON.
            mModel = gson.fromJson(jsonStr, new TypeToken<UserRebateModel>() {
            }.getType());
        }
    }
}
