/*
 * Paged goods-list request. cat_id, type, the price and sale sort keys, page and count are sent as
 * JSON to BaseUrl plus /goods, and the reply is parsed into a GoodsResp array.
 */
package com.sytalio.tuan.entity.goods;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表
 */
public class GoodsReq extends AbsGMRequest {

    /**
     * type
     */
    public static final int TYPE_SO = 0;       // 正常购买
    public static final int TYPE_GROUPON = 1;  // 团购

    /**
     * price 设为价格排序的时候要传
     */
    public static final int PRICE_UP_TO_DOWN = 0;   // 价格，降序

    /**
     * Price order values: 0 is descending and 1 is ascending.
     */
    public static final int PRICE_DOWN_TO_UP = 1;   // 升序

    /**
     * sale 设为销量排序的时候， 要传
     */
    public static final int SALE_UP_TO_DOWN = 2;   // 销量降序
    /**
     * SALE_DOWN_TO_UP has the value 0, as do PRICE_UP_TO_DOWN and SORT_DEFALUT, so a sale of 0 is
     * the default order.
     */
    public static final int SALE_DOWN_TO_UP = 0;   // 默认升序

    /**
     * 排序
     */
    public static final int SORT_DEFALUT = 0;        // 默认排序
    public static final int SORT_DOWN_TO_UP = 1;     // 升序
    public static final int SORT_UP_TO_DOWN = 2;     // 降序


    public int cat_id;      // 分类ID
    public int type;        // 购买类型（正常购买和团购），
    public int price;       // 设为价格排序的时候要传
    public int sale;        // 销量， 设为销量排序的时候， 要传
    /**
     * Paging starts at page 1 with 20 items per page unless the caller changes these values.
     */
    public int page = 1;    // 分页
    public int count = 20;  // 每页数量

    @Override
    public Class getJsonCls() {
        return GoodsResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/goods";
    }

    @Override
    public JSONObject getJsonObject() {

        JSONObject params = new JSONObject();
        try {
            // All six keys are sent every time, including price and sale when they are left at 0.
            params.put("cat_id", cat_id);
            params.put("type", type);
            params.put("price", price);
            params.put("sale", sale);
            params.put("page", page);
            params.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }


}
