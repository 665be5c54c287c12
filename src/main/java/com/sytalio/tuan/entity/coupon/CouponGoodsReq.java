/*
 * Builds the paged request for the goods a coupon can be used on. It sends both coupon ids, the
 * sale and price sort flags, page and count to the coupon-goods path on the shop host. The reply
 * is parsed as a GoodsResp array and delivered through httpData to the shared GMRequestClient.
 */
package com.sytalio.tuan.entity.coupon;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.sytalio.tuan.data.ShopRequestAPI;
import com.sytalio.tuan.entity.goods.GoodsResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用券商品列表
 */

public class CouponGoodsReq extends AbsGMRequest {

    /**
     * These three codes are the values the price field takes.
     */
    public static final int SORT_DEFALUT 		= 0; //按默认排序

    public static final int SORT_DOWN_TO_UP 	= 1; //按价格从小到大

    public static final int SORT_UP_TO_DOWN 	= 2; //按价格从大到小

    public int cp_coupon_id = 0;
    public int coupon_id = 0;
    /**
     * Paging starts at 1 here, unlike the collect list requests, whose page starts at 0.
     */
    public int page = 1;    //页码，默认为1
    public int count = 20;  //页面商品数量，默认为20
    public int sale;		//是否按照销量来取数据， 0:不按销量排序1:按销量排序
    /**
     * For example SORT_DOWN_TO_UP (1) asks for ascending price; 0 leaves price out of the
     * ordering.
     */
    public int price;       // 0:不按价格排序 1:按价格升序 2:按价格降序

    @Override
    public Class getJsonCls() {
        return GoodsResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/coupon-goods";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cp_coupon_id", cp_coupon_id);
            jsonObject.put("coupon_id", coupon_id);
            jsonObject.put("price", price);
            jsonObject.put("sale", sale);
            jsonObject.put("page", page);
            jsonObject.put("count", count);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, ResponseHandler<GoodsResp[]> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}
