/*
 * Creates a new delivery address for the signed-in user through the addAddress endpoint. The
 * constructor copies the name, address, province, city, postcode, phone and default flag out of a
 * ConsigneeInfoModel, so later changes to that model do not alter this request. getReqParams()
 * turns these into form pairs after the user code, and the reply is parsed into an
 * AddConsigneeModel.
 */
package com.sytalio.tuan.api.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalio.tuan.api.http.HttpMessage;
import com.sytalio.tuan.data.UserPreference;
import com.sytalio.tuan.model.AddConsigneeModel;
import com.sytalio.tuan.model.ConsigneeInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserConsigneeAddHttpMessage extends
		HttpMessage<HttpMessage<?>.HttpMessageResponse> {
	private String url = "http://www.shop.example/app/app.php?op=user&method=addAddress";
	//  收货人 
	private String name;
	// 详细地址 
	private String address;
	// 省份 
	private String prov;
	// 城市 
	private String city;
	// 邮编 
	private String zip;
	// 手机 
	private String tel;
	// 是否设为默认 
	private boolean isdefault;

	/**
	 * A null model throws NullPointerException on the first getter call.
	 */
	public UserConsigneeAddHttpMessage(ConsigneeInfoModel model) {
		this.name = model.getUserName();
		this.address = model.getAddress();
		this.prov = model.getProvince();
		this.city = model.getCity();
		this.zip = model.getPostcode();
		this.tel = model.getPhoneNum();
		this.isdefault = model.getIsDefault();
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
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("address", address));
		params.add(new BasicNameValuePair("prov", prov));
		params.add(new BasicNameValuePair("city", city));
		params.add(new BasicNameValuePair("zip", zip));
		params.add(new BasicNameValuePair("tel", tel));
		// The default pair is sent only when the flag is true, as default=1. When the flag is
		// false, the field is left out entirely rather than sent as 0.
		if (isdefault) {
			params.add(new BasicNameValuePair("default", "1"));
		}
		return params;
	}

	@Override
	protected LoginHttpMessageResponse newHttpRspInstance() {
		return new LoginHttpMessageResponse();
	}

	public class LoginHttpMessageResponse extends
			HttpMessage<HttpMessage<?>.HttpMessageResponse>.HttpMessageResponse {
		private static final long serialVersionUID = -2381382829585497628L;

		private AddConsigneeModel mModel;

		public LoginHttpMessageResponse() {

		}

		@Override
		public AddConsigneeModel getModelData() {
			return mModel;
		}

		@Override
		public void initJSON(String jsonStr) {
			Gson gson = new Gson();
			// The reply is parsed as AddConsigneeModel, not the generic ApiMsgModel that the
			// delete and edit requests use.
			mModel = gson.fromJson(jsonStr,
					new TypeToken<AddConsigneeModel>() {
					}.getType());
		}

	}
}
