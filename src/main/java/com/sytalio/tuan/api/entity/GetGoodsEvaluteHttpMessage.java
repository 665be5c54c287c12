/*
 * Requests the reviews for one goods item, sending goods_id and start. It parses them into a
 * GoodsEvaluteModel and, when the status is 1, rewrites each review digest so that every <br>
 * becomes a newline. The limit field is not part of the request.
 */
package com.sytalio.tuan.api.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalio.tuan.api.http.HttpMessage;
import com.sytalio.tuan.model.GoodsEvaluteModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetGoodsEvaluteHttpMessage extends
		HttpMessage<HttpMessage<?>.HttpMessageResponse> {
	String url = "http://www.shop.example/app/app.php?op=goods&method=goodsPing";

	private String goods_id;
	private int limit = 0;
	private int start;

	public GetGoodsEvaluteHttpMessage(String goods_id, int start) {

		this.goods_id = goods_id;
		this.start = start;
	}

	@Override
	protected String uri() {
		return url;
	}

	@Override
	public List<NameValuePair> getReqParams() {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("goods_id", goods_id));
		// start is sent as a decimal string.
		params.add(new BasicNameValuePair("start", String.valueOf(start)));

		return params;
	}

	@Override
	protected GetHttpMessageResponse newHttpRspInstance() {
		return new GetHttpMessageResponse();
	}

	public class GetHttpMessageResponse extends
			HttpMessage<HttpMessage<?>.HttpMessageResponse>.HttpMessageResponse {

		private static final long serialVersionUID = 1L;

		private GoodsEvaluteModel mData;

		@Override
		public void initJSON(String jsonStr) {
			Gson gson = new Gson();

			mData = gson.fromJson(jsonStr,
					new TypeToken<GoodsEvaluteModel>() {
					}.getType());

			// A null model or a status other than 1 leaves the digests untouched.
			if (mData == null || mData.getStatus() != 1) {
				return;
			}

			for (GoodsEvaluteModel.GoodsEvaluteModelData x : mData.data) {
				String v = x.getCom_digest();

				String target = "<br>";
				String replacement = "\n";
				// Every occurrence is replaced, and other markup is kept; for example,
				// "good<br>fast" becomes "good\nfast".
				v = v.replace(target, replacement);

				x.setCom_digest(v);
			}

		}

		@Override
		public GoodsEvaluteModel getModelData() {
			return mData;
		}

	}
}
