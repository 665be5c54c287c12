/*
 * Builds the login request in two forms: user name and password, or a third-party account given by
 * type, openid, nickname and access token. getReqParams() tells which constructor was used by
 * checking whether user_name is null, and both forms send the device serial number as code. The
 * inner response parses the reply into a UserLoginModel and, on status 1, URL-decodes the returned
 * user name in place.
 */
package com.sytalio.tuan.api.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalio.tuan.api.http.HttpMessage;
import com.sytalio.tuan.model.UserLoginModel;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserLoginHttpMessage extends HttpMessage<HttpMessage<?>.HttpMessageResponse> {
    
    /**
     * Values for the type argument of the third-party constructor.
     */
    public final static String ThirdPlatform_QQ = "tx";
    public final static String ThirdPlatform_SinaWeibo = "wb";
    
    String url = "http://api.petmall.example/app/app.php?op=login&method=login";

    private String user_name; //用户名
    private String password; //密码
    private String type; //第三方登陆类型
    private String nike_name; //第三方用户昵称
    private String openid; //第三方openid
    private String accessToken;
    private String invitationCode; //邀请码
    private String androidSerialNumber;

    /**
     * Password form; it leaves type, openid, nike_name and accessToken null. referrerCode must not
     * be null, since getReqParams() calls length() on it.
     */
    public UserLoginHttpMessage(String username, String pwd,String referrerCode,String serilalNumber) {
        this.user_name = username;
        this.password = pwd;
        this.invitationCode = referrerCode;
        this.androidSerialNumber = serilalNumber;
    }
    
    /**
     * Third-party form; user_name stays null, which is what sends getReqParams() down the
     * third-party branch.
     */
    public UserLoginHttpMessage(String type, String openid, String nike_name, String accessToken,String serilalNumber) {
        this.type = type;
        this.openid = openid;
        this.nike_name = nike_name;
        this.accessToken = accessToken;
        this.androidSerialNumber = serilalNumber;
    }


    @Override
    protected String uri() {
        return url;
    }

    @Override
    public List<NameValuePair> getReqParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // A null user_name selects the third-party branch, so a null username given to the first
        // constructor sends the third-party fields, all of them null.
        if(user_name != null) {//使用用户名、密码登陆
            params.add(new BasicNameValuePair("user_name", user_name));
            params.add(new BasicNameValuePair("password", password));
            params.add(new BasicNameValuePair("code", androidSerialNumber));
            // An empty invitation code leaves out referrer_code altogether rather than sending it
            // blank.
            if (invitationCode.length() > 0) { // 邀请码不为空
                params.add(new BasicNameValuePair("referrer_code", invitationCode));
            }
        }else {
            params.add(new BasicNameValuePair("type", type));
            params.add(new BasicNameValuePair("openid", openid));
            params.add(new BasicNameValuePair("nike_name", nike_name));
            params.add(new BasicNameValuePair("accessToken", accessToken));
            params.add(new BasicNameValuePair("code", androidSerialNumber));
        }
        
      
        return params;
    }

    @Override
    protected LoginHttpMessageResponse newHttpRspInstance() {
        return new LoginHttpMessageResponse();
    }

    public class LoginHttpMessageResponse extends HttpMessage<HttpMessage<?>.HttpMessageResponse>.HttpMessageResponse {
        private static final long serialVersionUID = -2381382829585497628L;
        private UserLoginModel mModel;

        @Override
        public UserLoginModel getModelData() {
            return mModel;
        }

        @Override
        public void initJSON(String jsonStr) {
            Gson gson = new Gson();
            mModel = gson.fromJson(jsonStr, new TypeToken<UserLoginModel>() {
            }.getType());

            // Decoding only on status 1 relies on data being present in a successful reply; a name
            // returned as "a%20b" is stored as "a b".
            if (mModel != null && mModel.getStatus() == 1) {
                String strurl = URLDecoder.decode(mModel.data.getUser_name());
                mModel.data.setUser_name(strurl);
            }
        }
    }

    /**
     * These accessors let the serial number and referral code change after construction, up until
     * the parameters are built.
     */
    public String getAndroidSerialNumber() {
        return androidSerialNumber;
    }

    public void setAndroidSerialNumber(String androidSerialNumber) {
        this.androidSerialNumber = androidSerialNumber;
    }

    public String getReferrer_code() {
        return invitationCode;
    }

    public void setReferrer_code(String referrer_code) {
        this.invitationCode = referrer_code;
    }
}
