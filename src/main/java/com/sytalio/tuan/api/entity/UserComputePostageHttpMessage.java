/*
 * Asks the order endpoint for the shipping fee of a set of goods sent to one address, passing the
 * user code, address id and goods string, and parses the reply into a ComputePostageModel. The
 * file also carries a standalone static helper, getContent, that cuts the text between two markers
 * out of a string. Nothing else in the file calls it.
 */
package com.sytalio.tuan.api.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalio.tuan.api.http.HttpMessage;
import com.sytalio.tuan.data.UserPreference;
import com.sytalio.tuan.model.ComputePostageModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserComputePostageHttpMessage extends
		HttpMessage<HttpMessage<?>.HttpMessageResponse> {
	private String url = "http://www.shop.example/app/app.php?op=order&method=computeShippingFee&version=1";
	// 收货地址
	private String ab_id;
	// 商品id
	private String goods;

	public UserComputePostageHttpMessage(String ab_id, String goods) {
		this.ab_id = ab_id;
		this.goods = goods;
	}

	@Override
	protected String uri() {
		return url;
	}

	@Override
	public List<NameValuePair> getReqParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("code", UserPreference.getInstance()
				.getCode()));
		// ab_id identifies the delivery address, and goods is forwarded untouched as whatever
		// string the caller built.
		params.add(new BasicNameValuePair("ab_id", ab_id));
		params.add(new BasicNameValuePair("goods", goods));
		return params;
	}

	@Override
	protected LoginHttpMessageResponse newHttpRspInstance() {
		return new LoginHttpMessageResponse();
	}

	public class LoginHttpMessageResponse extends
			HttpMessage<HttpMessage<?>.HttpMessageResponse>.HttpMessageResponse {
		private static final long serialVersionUID = -2381382829585497628L;

		private ComputePostageModel mModel;

		public LoginHttpMessageResponse() {

		}

		@Override
		public ComputePostageModel getModelData() {
			return mModel;
		}

		@Override
		public void initJSON(String jsonStr) {
			Gson gson = new Gson();
			mModel = gson.fromJson(jsonStr,
					new TypeToken<ComputePostageModel>() {
					}.getType());
		}

	}

	// text between startTag and endTag; the whole source if extraction fails
	public static String getContent(String src, String startTag, String endTag) {
		// Because content starts as the full source, any failure below returns src unchanged.
		String content = src;
		int start = src.indexOf(startTag);
		if (start < 0) {
			return content;
		}
		// start now points just past the start tag; for src "a[xy]b" with tags "[" and "]", start
		// becomes 2.
		start += startTag.length();
		try {
			if (endTag != null) {
				// The end tag is searched from the beginning of src, not from start: for "a[xy]b",
				// end is 4 and the result is "xy". If the end tag is missing, end is -1 and
				// substring throws, and the catch then returns the whole source.
				int end = src.indexOf(endTag);
				content = src.substring(start, end);
			} else {
				// A null endTag takes everything after the start tag.
				content = src.substring(start);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

}
