/*
 * Requests one topic's goods list from the topic endpoint, sending the topic as a single form
 * parameter, and turns the JSON reply into a GoodsTopicModel. The base HttpMessage calls uri(),
 * getReqParams() and newHttpRspInstance(). The response object's initJSON fills the model, and
 * when the status is 1 it also stamps each item with its countdown in seconds.
 */
package com.sytalio.tuan.api.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalio.tuan.api.http.HttpMessage;
import com.sytalio.tuan.model.GoodsTopicModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetTopicHttpMessage extends
		HttpMessage<HttpMessage<?>.HttpMessageResponse> {
	String url = "http://www.shop.example/app/app.php?op=topic&method=topic1";
	String topic;

	@Override
	protected String uri() {
		return url;
	}

	public GetTopicHttpMessage(String topic) {
		super();
		this.topic = topic;
	}

	@Override
	public List<NameValuePair> getReqParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// String.valueOf turns a null topic into the text "null" instead of passing a null value.
		params.add(new BasicNameValuePair("topic", String.valueOf(topic)));
		return params;
	}

	@Override
	protected GetHttpMessageResponse newHttpRspInstance() {
		return new GetHttpMessageResponse();
	}

	public class GetHttpMessageResponse extends
			HttpMessage<HttpMessage<?>.HttpMessageResponse>.HttpMessageResponse {
		private static final long serialVersionUID = 1L;
		
		private GoodsTopicModel mData;
		
		public GetHttpMessageResponse() {
			
		}
		
		@Override
		public GoodsTopicModel getModelData() {
			return mData;
		}
		
		@Override
		public void initJSON(String jsonStr) {
			Gson gson = new Gson();
			mData = gson.fromJson(jsonStr, new TypeToken<GoodsTopicModel>() {}.getType());
			if (null != mData && mData.getStatus() == 1) {
				// remaining seconds until each item expires, relative to server time
				for (int i = 0; i < mData.data.size(); i++) {
					// For example, mall_expire 1000 and server time 400 give countDownSecond 600.
					Long countdownTimer = Long.valueOf(mData.data.get(i)
							.getMall_expire())
							- Long.valueOf(mData.getTime());
					mData.data.get(i).countDownSecond = countdownTimer;
				}
				
			} 
		}
	}

}
