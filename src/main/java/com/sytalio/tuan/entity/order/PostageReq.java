/*
 * Asks /postage for shipping costs on a set of cart goods sent to an address. getJsonObject writes
 * goods_info with the same four keys that CreateOrderReq uses, then writes address, and the reply
 * is parsed as PostageResp.
 */
package com.sytalio.tuan.entity.order;

import com.gm.b.util.CollectionUtil;
import com.gm.lib.request.AbsGMRequest;
import com.sytalio.tuan.entity.cart.CartGoodsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostageReq extends AbsGMRequest {
    public int address;
    public ArrayList<CartGoodsModel> goods_info;

    /**
     * goods_info starts empty, so callers can add to it directly. An empty list is still sent as
     * an empty array.
     */
    public PostageReq() {
        goods_info = new ArrayList<CartGoodsModel>();
    }

    @Override
    public Class getJsonCls() {
        return PostageResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/postage";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray goodsJsonArray = new JSONArray();
            if (CollectionUtil.isNotEmpty(goods_info)) {
                for (CartGoodsModel g : goods_info) {
                    JSONObject goodsJson = new JSONObject();
                    goodsJson.put("sku_id", g.sku_id);
                    goodsJson.put("goods_id", g.goods_id);
                    goodsJson.put("quantity", g.getQuantity());
                    goodsJson.put("cart_id", g.cart_id);
                    goodsJsonArray.put(goodsJson);
                }
            }
            jsonObject.put("goods_info", goodsJsonArray);
            jsonObject.put("address", address);

        } catch (JSONException e) {
            // The stack trace is printed and the partly built object is returned. If goods_info
            // fails, address is also absent.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
