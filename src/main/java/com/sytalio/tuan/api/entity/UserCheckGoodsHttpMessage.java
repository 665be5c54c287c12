/*
 * Sends an order's goods, as a string supplied by the caller, to the check endpoint together with
 * the user code, and parses the reply into a UserCheckGoodsModel. The response class parses the
 * JSON twice. Gson first fills the model. The text is then parsed again into a JsonObject so that,
 * when the status is 2, the raw "data" member can be read again as a list of error entries and
 * stored in errorData.
 */
package com.sytalio.tuan.api.entity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sytalio.tuan.api.http.HttpMessage;
import com.sytalio.tuan.data.UserPreference;
import com.sytalio.tuan.model.UserCheckGoodsModel;
import com.sytalio.tuan.model.UserSubmitOrderModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserCheckGoodsHttpMessage extends
		HttpMessage<HttpMessage<?>.HttpMessageResponse> {
	private String url = "http://www.shop.example/app/app.php?op=order&method=checkGoods";
	// 检查的商品数据
	private String goods;

	public UserCheckGoodsHttpMessage(String goods) {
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

		private UserCheckGoodsModel mModel;

		public LoginHttpMessageResponse() {

		}

		@Override
		public UserCheckGoodsModel getModelData() {
			return mModel;
		}

		@Override
		public void initJSON(String jsonStr) {
			Gson gson = new Gson();
			mModel = gson.fromJson(jsonStr,
					new TypeToken<UserCheckGoodsModel>() {
					}.getType());

			JsonParser parser = new JsonParser();
			// The cast assumes the reply's top level is a JSON object; an array or a primitive
			// would fail here with ClassCastException.
			JsonObject jsobj = (JsonObject) parser.parse(jsonStr);
			// status 2: "data" holds the list of goods that failed the check
			if (mModel.getStatus() == 2) {

				// toString() on a JsonElement yields its JSON text, which Gson then reads as a
				// list of UserSubmitOrderModelErrorData. For any other status, errorData is left
				// as the first Gson pass set it.
				String data = jsobj.get("data").toString();
				mModel.errorData = gson
						.fromJson(
								data,
								new TypeToken<List<UserSubmitOrderModel.UserSubmitOrderModelErrorData>>() {
								}.getType());
			}

		}

	}

}
