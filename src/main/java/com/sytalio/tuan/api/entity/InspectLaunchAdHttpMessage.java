/*
 * Fetches the launch advertisement from the ad endpoint and parses the JSON reply into a
 * LaunchAdModel. No request parameters are sent. The base HttpMessage reaches the URL through
 * uri() and the parser through newHttpRspInstance(), whose initJSON fills the model that
 * getModelData() returns.
 */
package com.sytalio.tuan.api.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalio.tuan.api.http.HttpMessage;
import com.sytalio.tuan.model.LaunchAdModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class InspectLaunchAdHttpMessage extends
		HttpMessage<HttpMessage<?>.HttpMessageResponse> {
	String url = "http://www.shop.example/app/app.php?op=ad&method=ad";

	@Override
	protected String uri() {
		return url;
	}

	@Override
	public List<NameValuePair> getReqParams() {
		// An empty list is returned rather than null, because the endpoint takes no parameters.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		return params;
	}

	@Override
	protected GetHttpMessageResponse newHttpRspInstance() {
		return new GetHttpMessageResponse();
	}

	public class GetHttpMessageResponse extends
			HttpMessage<HttpMessage<?>.HttpMessageResponse>.HttpMessageResponse {
		private static final long serialVersionUID = 1L;
		
		private LaunchAdModel mData;
		
		public GetHttpMessageResponse() {
			
		}
		
		@Override
		public LaunchAdModel getModelData() {
			return mData;
		}
		
		@Override
		public void initJSON(String jsonStr) {
			Gson gson = new Gson();
			// Gson returns null for an empty input string, so getModelData() can yield null.
			mData = gson.fromJson(jsonStr, new TypeToken<LaunchAdModel>() {}.getType());
		}
	}

}
