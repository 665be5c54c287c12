/*
 * Requests the goods list for one category, sending limit and catid. It parses the reply into a
 * LimitTimeBuyModel and adds to each item the seconds left until it expires, measured against the
 * time reported by the server.
 */
package com.sytalio.tuan.api.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalio.tuan.api.http.HttpMessage;
import com.sytalio.tuan.model.LimitTimeBuyModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetClassificationHttpMessage extends
		HttpMessage<HttpMessage<?>.HttpMessageResponse> {

	String url = "http://www.shop.example/app/app.php?op=goods&method=groupList";

	private int limit;
	private String catid;

	public GetClassificationHttpMessage(int limit, String catid) {
		this.limit = limit;
		this.catid = catid;
	}

	@Override
	protected String uri() {
		return url;
	}

	@Override
	public List<NameValuePair> getReqParams() {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// limit is sent as a decimal string and catid exactly as given.
		params.add(new BasicNameValuePair("limit", String.valueOf(limit)));
		params.add(new BasicNameValuePair("catid", catid));

		return params;
	}

	@Override
	protected GetHttpMessageResponse newHttpRspInstance() {
		return new GetHttpMessageResponse();
	}

	public class GetHttpMessageResponse extends
			HttpMessage<HttpMessage<?>.HttpMessageResponse>.HttpMessageResponse {

		private static final long serialVersionUID = 1L;

		private LimitTimeBuyModel mData;

		@Override
		public void initJSON(String jsonStr) {
			Gson gson = new Gson();
			mData = gson.fromJson(jsonStr,
					new TypeToken<LimitTimeBuyModel>() {}.getType());

			// A null model or a status other than 1 leaves the items without countdown values.
			if (mData == null || mData.getStatus() != 1) {
				return;
			}

			for (int i = 0; i < mData.data.size(); i++) {

				// Countdown equals item expiry minus server time, with both strings parsed as
				// longs; for example, expiry "1000" and time "400" give 600. A non-numeric value
				// throws NumberFormatException out of initJSON.
				Long countdownTimer_long = Long.valueOf(mData.data.get(i)
						.getMall_expire())
						- Long.valueOf(mData.getTime());

				mData.data.get(i).countDownSecond = countdownTimer_long;

			}

		}

		@Override
		public LimitTimeBuyModel getModelData() {
			return mData;
		}

	}
}
