/*
 * Requests the items under one topic by posting the topic id, item type, sort flags and paging to
 * /sharetaggoods. The expected reply shape depends on type: goods are parsed as an array of
 * GoodsResp, and brand or H5 entries as a single ShareTagGoodsListResp. httpData sends this
 * instance through the shared GMRequestClient with a handler typed for the goods array.
 */
package com.sytalio.tuan.entity.sharecircle;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.sytalio.tuan.entity.goods.GoodsResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题下商品列表接口
 */
public class ShareTagGoodsListReq extends AbsGMRequest {

    public static final int TYPE_GOODS = 1; // 商品类型
    public static final int TYPE_BRAND = 2; // 品牌类型
    public static final int TYPE_H5    = 3; // h5活动

    public int tag_id;// 话题ID
    public int type;// 类型，1商品、2品牌、3H5活动

    public static final int SORT_DEFAULT = 0;
    public static final int PRICE_DOWN_TO_UP = 1; // 按照最低价到最高价
    public static final int SALE_UP_TO_DOWN = 2;  // 按照最高销量到最低

    public int price = SORT_DEFAULT;       // 商品价格，默认不排序
    public int sale = SORT_DEFAULT;        // 商品销量，默认不排序
    public int page = 1;                   // 分页，从第一页开始，默认第一页
    public int count = 20;                 // 每页显示条目数量 ，默认20条


    @Override
    public Class getJsonCls() {
        // The class is chosen from type each time this is called, so type must be set before the
        // response class is read. For example, type 2 yields ShareTagGoodsListResp.class.
        return type == TYPE_GOODS ? GoodsResp[].class : ShareTagGoodsListResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/sharetaggoods";
    }

    @Override
    public JSONObject getJsonObject() {

        JSONObject jsonObject = new JSONObject();
        try {
            // Every field is sent as a JSON number. By default the sort flags are 0, page is 1 and
            // count is 20.
            jsonObject.put("tag_id", tag_id);
            jsonObject.put("type", type);
            jsonObject.put("price", price);
            jsonObject.put("sale", sale);
            jsonObject.put("page", page);
            jsonObject.put("count", count);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;

    }

    //商品列表
    public void httpData(Context context, ResponseHandler<GoodsResp[]> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
