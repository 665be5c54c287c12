/*
 * Requests one page of the user's orders, filtered by status. The constructor fixes status and
 * page, and getReqParams() sends them as decimal strings beside the login code from
 * UserPreference. The inner response parses the reply into a UserQuertOrderModel with Gson.
 */
package com.sytalio.tuan.api.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalio.tuan.api.http.HttpMessage;
import com.sytalio.tuan.data.UserPreference;
import com.sytalio.tuan.model.UserQuertOrderModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获得所有订单
 *
 */
public class UserGetAllOrderHttpMessage extends HttpMessage<HttpMessage<?>.HttpMessageResponse> {
    private String url = "http://api.petmall.example/app/app.php?op=order&method=order";

    int status;
    int start;
    
    /**
     * Status filter values; any int passed to the constructors is sent unchanged, so these are the
     * expected choices rather than a checked range.
     */
    public final static int Status_Daifukuan = 1; //待付款
    public final static int Status_Daifahuo = 2; //待发货
    public final static int Status_Yifahuo = 3; //已发货
    public final static int Status_Yimaidao = 4; //已邮寄到
    
    /**
     * Selects orders of every status, sent as "111".
     */
    public final static int Status_All_order = 111; //全部
    
    /**
     *
     * @param status 订单的类型 
     */
    public UserGetAllOrderHttpMessage(int status) {
        this.status = status;
    }
    
    /**
     *
     * @param status 订单的类型 
     * @param  start 第几页
     */
    public UserGetAllOrderHttpMessage(int status, int start) {
        this.status = status;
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
        // String.valueOf turns, for example, status 2 and start 3 into "2" and "3".
        params.add(new BasicNameValuePair("status", String.valueOf(status)));
        params.add(new BasicNameValuePair("start", String.valueOf(start)));
        return params;
    }

    @Override
    protected LoginHttpMessageResponse newHttpRspInstance() {
        return new LoginHttpMessageResponse();
    }

    public class LoginHttpMessageResponse extends HttpMessage<HttpMessage<?>.HttpMessageResponse>.HttpMessageResponse {
        private static final long serialVersionUID = -2381382829585497628L;
        private UserQuertOrderModel mModel;

        @Override
        public UserQuertOrderModel getModelData() {
            return mModel;
        }

        @Override
        public void initJSON(String jsonStr) {
            Gson gson = new Gson();
            // mModel stays null until initJSON runs; an empty reply also leaves it null, and
            // malformed JSON makes Gson throw.
            mModel = gson.fromJson(jsonStr, new TypeToken<UserQuertOrderModel>() {
            }.getType());
        }
    }
}
