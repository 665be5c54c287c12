/*
 * Asks whether one goods item is in the signed-in user's wish list by calling the wishStatus
 * endpoint with the user code and goods id. The reply has no dedicated model and is parsed into
 * the generic ApiMsgModel. Callers read the status from that object through getModelData() after
 * initJSON has run.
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

public class UserCollectGetStatusHttpMessage extends
		HttpMessage<HttpMessage<?>.HttpMessageResponse> {
	
	private String url = "http://www.shop.example/app/app.php?op=user&method=wishStatus";
//	商品ID
	private String gid;
	
	public UserCollectGetStatusHttpMessage(String gid) {
		
		this.gid = gid;
	}


	@Override
	protected String uri() {
		return url;
	}

	@Override
	public List<NameValuePair> getReqParams() {
		// A fresh list is built on every call, so changes a caller makes to one returned list do
		// not affect the next.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("code", UserPreference.getInstance().getCode()));
		params.add(new BasicNameValuePair("gid", gid));
		
		return params;
	}

	@Override
	protected LoginHttpMessageResponse newHttpRspInstance() {
		return new LoginHttpMessageResponse();
	}

	public class LoginHttpMessageResponse extends
			HttpMessage<HttpMessage<?>.HttpMessageResponse>.HttpMessageResponse {
		private static final long serialVersionUID = -2381382829585497628L;
		
		private ApiMsgModel mModel;
		
		public LoginHttpMessageResponse() {
			
		}
		
		@Override
		public ApiMsgModel getModelData() {
			return mModel;
		}

		@Override
		public void initJSON(String jsonStr) {
			Gson gson = new Gson();
			// A new Gson instance is created for each parse, and the result replaces any model
			// from an earlier call.
			mModel = gson.fromJson(jsonStr, new TypeToken<ApiMsgModel>() {}.getType());
		}

	}
}
