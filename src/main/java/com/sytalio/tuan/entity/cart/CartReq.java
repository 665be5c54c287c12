/*
 * Adds goods to the cart: each AddCartGoodsModel in items becomes one object in an items array,
 * which is posted to BaseUrl plus /cart with ResultModel as the response type.
 */
package com.sytalio.tuan.entity.cart;

import com.gm.b.util.CollectionUtil;
import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.model.ResultModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车请求API数据信息
 */
public class CartReq extends AbsGMRequest {

    public ArrayList<AddCartGoodsModel> items=new ArrayList<AddCartGoodsModel>(); //商品

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/cart";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // An empty list still sends an empty items array.
            if (CollectionUtil.isNotEmpty(items)) {
                for (AddCartGoodsModel goods : items) {
                    JSONObject obj = new JSONObject();
                    // For example, goods_id "12", quantity 2 and an empty sku_id give
                    // {"goods_id":"12","quantity":2,"sku_id":""}, with goods_id kept as a string.
                    obj.put("goods_id", goods.goods_id);
                    obj.put("quantity", goods.quantity);
                    obj.put("sku_id",goods.sku_id);
                    array.put(obj);
                }
            }
            object.put("items", array);
        } catch (JSONException e) {
            // Any exception is only printed, and the object built so far is still returned.
            e.printStackTrace();
        }
        return object;
    }
}
