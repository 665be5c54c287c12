/*
 * Asks a fixed endpoint for the category list with no parameters and parses the whole JSON reply
 * with Gson into a ClassificationModel. That model is returned unchanged by getModelData.
 */
package com.sytalio.tuan.api.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalio.tuan.api.http.HttpMessage;
import com.sytalio.tuan.model.ClassificationModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class GetClassificationKeywordsHttpMessage extends HttpMessage<HttpMessage<?>.HttpMessageResponse> {

	String url = "http://www.shop.example/app/app.php?op=goods&method=getCategory";

	public GetClassificationKeywordsHttpMessage() {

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

		private ClassificationModel mData;

		@Override
		public void initJSON(String jsonStr) {
			Gson gson = new Gson();

			// Neither the status nor the contents are checked; callers get whatever Gson produced,
			// which is null for an empty body.
			mData = gson.fromJson(jsonStr, new TypeToken<ClassificationModel>() {
			}.getType());

		}

		@Override
		public ClassificationModel getModelData() {
			return mData;
		}

	}

}
