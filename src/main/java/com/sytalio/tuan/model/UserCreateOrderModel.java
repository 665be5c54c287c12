/*
 * Static helpers that turn order input into JSON text with Gson's JsonObject: one object for the
 * delivery details and one for the ordered goods. No state is kept between calls.
 */
package com.sytalio.tuan.model;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * 创建订单的model
 */

public class UserCreateOrderModel {

	public static class UserCreateOrderConsigneeInfoModel {
		public String ab_id; // 地址ID
		public int delivery_time; // 送货时间偏好（1未指定，2平日，3节假日，4不用送货）
		public String kdgs; // 快递公司ID
		public String memo; // 留言
		public String ship; // 运费
		public int coupons; // 是否使用狗币
	}

	/**
	 * consigneeInfo must be non-null. String fields that are null are written as JSON null. The
	 * two int fields are always written as numbers, defaulting to 0.
	 */
	public static String consigneeInfoToJson(
			UserCreateOrderConsigneeInfoModel consigneeInfo) {
		JsonObject consigneeInfoJs = new JsonObject();
		consigneeInfoJs.addProperty("ab_id", consigneeInfo.ab_id);
		consigneeInfoJs.addProperty("delivery_time",
				consigneeInfo.delivery_time);
		consigneeInfoJs.addProperty("kdgs", consigneeInfo.kdgs);
		consigneeInfoJs.addProperty("memo", consigneeInfo.memo);
		consigneeInfoJs.addProperty("ship", consigneeInfo.ship);
		consigneeInfoJs.addProperty("coupons", consigneeInfo.coupons);
		return consigneeInfoJs.toString();
	}

	public static class UserCreateOrderGoodsInfoModel {
		public String gid; // 商品ID
		public int qty; // 购买数量
		public String sku; // 商品多属性id
		public String tag; // 商品多属性名称
		public String price; // 商品单价
	}

	/**
	 * Builds an object, not an array, keyed by list position. Two items give
	 * {"0":{...},"1":{...}}, and an empty list gives "{}". Each item lists gid, price, qty, sku
	 * and tag, with qty written as a number.
	 */
	public static String goodsInfoListToJson(
			List<UserCreateOrderGoodsInfoModel> goodsInfoList) {
		JsonObject js = new JsonObject();
		for (int i = 0; i < goodsInfoList.size(); i++) {
			JsonObject goodsJs = new JsonObject();
			goodsJs.addProperty("gid", goodsInfoList.get(i).gid);

			goodsJs.addProperty("price", goodsInfoList.get(i).price);
			goodsJs.addProperty("qty", goodsInfoList.get(i).qty);
			goodsJs.addProperty("sku", goodsInfoList.get(i).sku);
			goodsJs.addProperty("tag", goodsInfoList.get(i).tag);
			// The key is the decimal index, so the order of the list decides which item gets which
			// key.
			js.add("" + i, goodsJs);
		}
		return js.toString();
	}

}
