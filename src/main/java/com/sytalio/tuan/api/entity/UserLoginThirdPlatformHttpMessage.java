/*
 * Sends a plain user name and password pair to the login endpoint, with no device code or referral
 * code. getReqParams() adds just those two fields. The inner response parses the JSON reply into a
 * UserLoginModel with Gson and does no URL-decoding of the returned name.
 */
package com.sytalio.tuan.api.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalio.tuan.api.http.HttpMessage;
import com.sytalio.tuan.model.UserLoginModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户名、密码登录
 *
 */
public class UserLoginThirdPlatformHttpMessage extends HttpMessage<HttpMessage<?>.HttpMessageResponse> {

	String url = "http://api.petmall.example/app/app.php?op=login&method=login";

	private String user_name;
	private String password;

	/**
	 * Both values are stored as given and read only when getReqParams() builds the request.
	 */
	public UserLoginThirdPlatformHttpMessage(String username, String pwd) {
		this.user_name = username;
		this.password = pwd;
	}

	@Override
	protected String uri() {
		return url;
	}

	@Override
	public List<NameValuePair> getReqParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_name", user_name));
		params.add(new BasicNameValuePair("password", password));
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
			// getModelData returns null until this runs, and also after an empty reply; malformed
			// JSON makes Gson throw.
			mModel = gson.fromJson(jsonStr, new TypeToken<UserLoginModel>() {
			}.getType());
		}
	}
}
