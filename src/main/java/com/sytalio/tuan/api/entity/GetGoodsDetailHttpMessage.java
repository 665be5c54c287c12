/*
 * Fetches the details of one goods item by putting its id in the URL and parsing the reply into a
 * GoodsDetailModel. It then parses the goods_info part a second time, because its shape depends on
 * the p_tag0 and p_tag1 values. From those values it picks one of three goods types: single, one
 * tag, or two tags.
 */
package com.sytalio.tuan.api.entity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sytalio.tuan.api.http.HttpMessage;
import com.sytalio.tuan.model.GoodsDetailInfoModel;
import com.sytalio.tuan.model.GoodsDetailModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

public class GetGoodsDetailHttpMessage extends HttpMessage<HttpMessage<?>.HttpMessageResponse> {

	String url = "http://www.shop.example/app/app.php?op=goods&method=groupView&goods_id=";

	public GetGoodsDetailHttpMessage(String goods_id) {

		// The id becomes the last query value, so each request object is tied to one item.
		url += goods_id;

	}

	@Override
	protected String uri() {
		return url;
	}

	@Override
	public List<NameValuePair> getReqParams() {

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		return params;
	}

	@Override
	protected GetHttpMessageResponse newHttpRspInstance() {
		return new GetHttpMessageResponse();
	}

	public class GetHttpMessageResponse extends HttpMessage<HttpMessage<?>.HttpMessageResponse>.HttpMessageResponse {

		private static final long serialVersionUID = 1L;

		private GoodsDetailModel mData;

		@Override
		public void initJSON(String jsonStr) {
			Gson gson = new Gson();

			// 解析前先去掉空的giftsku数组
			String replace = "\"giftsku\":[],";
			// Removes only this exact text, trailing comma included; an empty giftsku written with
			// spaces, or placed as the last field, is left in place.
			String json = jsonStr.replace(replace, "");

			mData = gson.fromJson(json,
					new TypeToken<GoodsDetailModel>() {
					}.getType());

			// On a failed status, goods_info and the goods type stay unset.
			if (mData == null || mData.getStatus() != 1) {
				return;
			}

			JsonParser parse = new JsonParser();
			// The cleaned JSON is parsed again as a tree so that goods_info can be read as raw
			// text and typed according to the tags.
			JsonObject json_1 = (JsonObject) parse.parse(json);
			JsonObject js_1 = (JsonObject) json_1.get("data");

			String goods_info = js_1.get("goods_info").toString();

			// 判断商品属于那种模版。
			if (mData.data.getP_tag0().equals("")) { // 没有tag的

				GoodsDetailInfoModel mGoods_info = gson.fromJson(goods_info, new TypeToken<GoodsDetailInfoModel>() {
				}.getType());

				mData.data.setSingleGoods(mGoods_info);
				mData.data.setGoodsType(GoodsDetailModel.GoodsType.Goods_type_single);

			}
			else { // 两种有tag的需要再次判断。有要是一层还是两层的问题。

				HashMap<String, GoodsDetailInfoModel> mGoods_info = gson.fromJson(goods_info,
						new TypeToken<HashMap<String, GoodsDetailInfoModel>>() {
						}.getType());

				mData.data.setGoods_info(mGoods_info);

				// 判断tag1 和 tag2
				if (mData.data.getP_tag1().equals("")) {
					mData.data.setGoodsType(GoodsDetailModel.GoodsType.Goods_type_One_Tag);
				}
				else {
					mData.data.setGoodsType(GoodsDetailModel.GoodsType.Goods_type_Two_Tag);
				}

			}

		}

		@Override
		public GoodsDetailModel getModelData() {
			return mData;
		}

	}

}
