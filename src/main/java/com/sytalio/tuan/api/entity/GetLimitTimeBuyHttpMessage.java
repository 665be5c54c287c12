/*
 * Requests the time-limited goods list, either for a category or for a search keyword, and always
 * sends limit and catid. When the status is 1, it gives each item its countdown seconds, which is
 * its expiry minus the server time.
 */
package com.sytalio.tuan.api.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalio.tuan.api.http.HttpMessage;
import com.sytalio.tuan.model.LimitTimeBuyModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetLimitTimeBuyHttpMessage extends HttpMessage<HttpMessage<?>.HttpMessageResponse> {

	String url = "http://www.shop.example/app/app.php?op=goods&method=groupList&version=1";

	private int catid;
	private String keyword;
	private int limit;

	/**
	 * Category mode: keyword stays null, so no keyword parameter is sent.
	 */
	public GetLimitTimeBuyHttpMessage(int id, int index) {

		this.catid = id;
		this.limit = index;

	}

	/**
	 * Search mode: catid keeps its default of 0 and is still sent as "0".
	 */
	public GetLimitTimeBuyHttpMessage(int index, String keyword) {

		// 搜索需要两个参数
		this.limit = index;
		this.keyword = keyword;

	}

	@Override
	protected String uri() {
		return url;
	}

	@Override
	public List<NameValuePair> getReqParams() {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("limit", String.valueOf(limit)));

		params.add(new BasicNameValuePair("catid", String.valueOf(catid)));

		// 搜索的关键词。
		if (keyword != null && keyword.length() > 0) {

			try {
				// 对关键词做URL解码
				String str_utf8 = URLDecoder.decode(keyword, "UTF-8");

				params.add(new BasicNameValuePair("keyword", str_utf8));
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}

		}

		return params;
	}

	@Override
	protected GetHttpMessageResponse newHttpRspInstance() {
		return new GetHttpMessageResponse();
	}

	public class GetHttpMessageResponse extends HttpMessage<HttpMessage<?>.HttpMessageResponse>.HttpMessageResponse {

		private static final long serialVersionUID = 1L;

		private LimitTimeBuyModel mData;

		@Override
		public void initJSON(String jsonStr) {
			Gson gson = new Gson();

			mData = gson.fromJson(jsonStr, new TypeToken<LimitTimeBuyModel>() {
			}.getType());

			// A null model or a status other than 1 leaves the countdowns unset.
			if (mData == null || mData.getStatus() != 1) {
				return;
			}

			for (int i = 0; i < mData.data.size(); i++) {

				// For example, expiry "1000" with time "400" gives 600 seconds; a non-numeric
				// value throws NumberFormatException.
				Long countdownTimer_long = Long.valueOf(mData.data.get(i).getMall_expire())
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
