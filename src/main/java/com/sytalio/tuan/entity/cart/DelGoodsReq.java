/*
 * Removes cart goods by cart_ids, posting to the host from ShopRequestAPI.getLDShopHost() rather
 * than to BaseUrl.
 */
package com.sytalio.tuan.entity.cart;

import com.gm.lib.request.AbsGMRequest;
import com.sytalio.tuan.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/** 删除购物车商品*/
public class DelGoodsReq extends AbsGMRequest{

	public String cart_ids;

	@Override
	public String getUrl() {
		return ShopRequestAPI.getLDShopHost()+ "/del-goods";
	}
	
	@Override
	public JSONObject getJsonObject() {
		JSONObject object = new JSONObject();
		try {
			// org.json drops a key whose value is null, so an unset cart_ids yields an empty body.
			object.put("cart_ids", cart_ids);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
}
