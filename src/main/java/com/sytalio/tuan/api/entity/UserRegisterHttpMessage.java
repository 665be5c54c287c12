/*
 * Registers a new account from user name, password, email, referral code and device serial number.
 * getReqParams() sends these fields, with the serial number as code and the referral code only
 * when it is non-empty. The inner response parses the reply into a UserRegisterModel with Gson
 * and, on status 1, URL-decodes the returned user name in place.
 */
package com.sytalio.tuan.api.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalio.tuan.api.http.HttpMessage;
import com.sytalio.tuan.model.UserRegisterModel;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户注册
 * 
 */
public class UserRegisterHttpMessage extends HttpMessage<HttpMessage<?>.HttpMessageResponse> {

	private String url = "http://api.petmall.example/app/app.php?op=login&method=register";

	private String username;
	private String password;
	private String email;
	private String invitationCode;
	private String androidSerialNumber;

	/**
	 * referrerCode must not be null, because getReqParams() calls length() on it; pass an empty
	 * string for none.
	 */
	public UserRegisterHttpMessage(String username, String pwd, String email,String referrerCode,String serilalNumber) {
		this.username = username;
		this.password = pwd;
		this.email = email;
		this.invitationCode = referrerCode;
		this.androidSerialNumber = serilalNumber;
	}

	@Override
	protected String uri() {
		return url;
	}

	@Override
	public List<NameValuePair> getReqParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("code", androidSerialNumber));

		// An empty code leaves out referrer_code entirely, so "" sends four parameters and "ab12"
		// sends five.
		if (invitationCode.length() > 0) { // 邀请码不为空
			params.add(new BasicNameValuePair("referrer_code", invitationCode));
		}

		return params;
	}

	@Override
	protected LoginHttpMessageResponse newHttpRspInstance() {
		return new LoginHttpMessageResponse();
	}

	public class LoginHttpMessageResponse extends HttpMessage<HttpMessage<?>.HttpMessageResponse>.HttpMessageResponse {
		private static final long serialVersionUID = -2381382829585497628L;
		private UserRegisterModel mModel;

		@Override
		public UserRegisterModel getModelData() {
			return mModel;
		}

		@Override
		public void initJSON(String jsonStr) {
			Gson gson = new Gson();
			mModel = gson.fromJson(jsonStr,
					new TypeToken<UserRegisterModel>() {
					}.getType());

			// On status 1, data is used without a null check, so a successful reply must include
			// it; a name like "a%20b" is stored as "a b".
			if (mModel != null
					&& mModel.getStatus() == 1) {
				String strurl = URLDecoder.decode(mModel.data.getUsername());
				mModel.data.setUsername(strurl);
			}
		}
	}
}
