/*
 * Builds a request with no parameters to a fixed URL. Its response type parses the whole JSON body
 * with Gson into an AdvanceNoticeModel, which getModelData then returns. newHttpRspInstance
 * provides that response type, and its initJSON receives the body text.
 */
package com.sytalio.tuan.api.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalio.tuan.api.http.HttpMessage;
import com.sytalio.tuan.model.AdvanceNoticeModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class GetAdvanceNoticeHttpMessage extends HttpMessage<HttpMessage<?>.HttpMessageResponse> {

	String url = "http://www.shop.example/app/app.php?op=goods&method=nextIssue";

	public GetAdvanceNoticeHttpMessage() {

	}

	@Override
	protected String uri() {
		return url;
	}

	@Override
	public List<NameValuePair> getReqParams() {

		// The list is empty, so the request carries no form parameters.
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		return params;
	}

	@Override
	protected GetHttpMessageResponse newHttpRspInstance() {
		return new GetHttpMessageResponse();
	}

	public class GetHttpMessageResponse extends HttpMessage<HttpMessage<?>.HttpMessageResponse>.HttpMessageResponse {

		private static final long serialVersionUID = 1L;

		private AdvanceNoticeModel mData;

		@Override
		public void initJSON(String jsonStr) {
			Gson gson = new Gson();

			// The parsed model is kept as it is, whatever its status; no further processing
			// follows.
			mData = gson.fromJson(jsonStr, new TypeToken<AdvanceNoticeModel>() {
			}.getType());

		}

		@Override
		public AdvanceNoticeModel getModelData() {
			return mData;
		}

	}

}
