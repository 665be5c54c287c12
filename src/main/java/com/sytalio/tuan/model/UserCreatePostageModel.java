/*
 * Builds the postage request JSON with the same position-keyed layout used for orders. Here every
 * field, including qty, is a string.
 */
package com.sytalio.tuan.model;

import com.google.gson.JsonObject;

import java.util.List;

public class UserCreatePostageModel {

	public static class UserCreatePostageGoodsInfoModel {
		public String gid; // 商品ID
		public String qty; // 购买数量
		public String weight; // 商品总重量
		public String price; // 商品单价
		public String p_shipping_type; // 商品的运费皿类型
		public String p_shipping_th; // 商品的运费起始价格
	}

	/**
	 * An instance method that reads no instance state, so a UserCreatePostageModel has to be
	 * created just to call it. One item gives
	 * {"0":{"gid":...,"price":...,"weight":...,"qty":...,"p_shipping_type":...,"p_shipping_th":...}}.
	 */
	public String toJson(
			List<UserCreatePostageGoodsInfoModel> goodsInfoList) {
		JsonObject js = new JsonObject();
		for (int i = 0; i < goodsInfoList.size(); i++) {
			JsonObject goodsJs = new JsonObject();
			goodsJs.addProperty("gid", goodsInfoList.get(i).gid);
			goodsJs.addProperty("price", goodsInfoList.get(i).price);
			goodsJs.addProperty("weight", goodsInfoList.get(i).weight);
			goodsJs.addProperty("qty", goodsInfoList.get(i).qty);
			goodsJs.addProperty("p_shipping_type",
					goodsInfoList.get(i).p_shipping_type);
			goodsJs.addProperty("p_shipping_th",
					goodsInfoList.get(i).p_shipping_th);
			// Keys are "0", "1" and so on in list order; an empty list yields "{}".
			js.add("" + i, goodsJs);
		}
		return js.toString();
	}

}
