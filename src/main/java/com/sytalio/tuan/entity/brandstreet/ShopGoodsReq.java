/*
 * Requests a shop's goods page at BaseUrl plus /shop-goods. The caller fills shop_id and may
 * change paging, type or the price and sale sort fields. getJsonObject then writes all six fields
 * into the body and names ShopGoodsResp[] as the response type.
 */
package com.sytalio.tuan.entity.brandstreet;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取品牌详情和品牌商品
 */
public class ShopGoodsReq extends AbsGMRequest {

    /**
     * SORT_DEFAULT is 0, the same value an int field holds before it is assigned.
     */
    public static final int SORT_DEFAULT = 0;
    /**
     * 按价格排序
     */
    public static final int SORT_PRICE = 1;
    /**
     * 按销量排序
     */
    public static final int SORT_SALE = 2;

    /**
     * These are the values for the type field; the constructor never sets type, so it starts at 0,
     * which is TYPE_ALL.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_DAY = 1;

    // --------------------------参数----------------------------------------
    public int shop_id;
    public int page;
    public int count;
    public int price;
    public int sale;
    /**
     * 0:全部，1：每日秒杀
     */
    public int type;

    /**
     * The defaults are page 1, 20 per page and both sort fields at SORT_DEFAULT; shop_id stays 0
     * until set.
     */
    public ShopGoodsReq() {
        page = 1;
        count = 20;
        price = SORT_DEFAULT;
        sale = SORT_DEFAULT;
    }

    @Override
    public Class getJsonCls() {
        return ShopGoodsResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/shop-goods";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        // Both price and sale are sent on every request, as 0 unless the caller changed them.
        try {
            object.put("shop_id", shop_id);
            object.put("page", page);
            object.put("count", count);
            object.put("type", type);
            object.put("price", price);
            object.put("sale", sale);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

}
