/*
 * Posts a keyword search with sort and paging settings to /search and parses the reply as an array
 * of SearchResp. A new instance already asks for page 1 with 20 items and no sorting, so only
 * words must be set for a first-page query.
 */
package com.sytalio.tuan.entity.search;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索接口
 */
public class SearchReq extends AbsGMRequest {

    public static final int ORDERBY_DEFAULT = 0;
    public static final int ORDERBY_PRICE = 1;//按照价格排序
    public static final int ORDERBY_SALE = 2;//按照销量排序

    public String words; // 商品名称，关键词
    public int price = ORDERBY_DEFAULT;//商品价格排序，默认不排序
    public int sale = ORDERBY_DEFAULT;// 商品销量排序，默认不排序
    public int count = 20;//每页显示条目数量 ，默认20条
    public int page = 1;//分页，从第一页开始，默认第一页


    @Override
    public Class getJsonCls() {
        return SearchResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/search";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // All five fields are sent unchanged. With the defaults and words "tea", the body is
            // {words:"tea", price:0, sale:0, count:20, page:1}.
            jsonObject.put("words", words);
            jsonObject.put("price", price);
            jsonObject.put("sale", sale);
            jsonObject.put("count", count);
            jsonObject.put("page", page);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
