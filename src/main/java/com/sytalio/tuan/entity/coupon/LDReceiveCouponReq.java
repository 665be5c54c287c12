/*
 * Builds the request that claims one coupon by id. overall tells the server whether it is a shop
 * coupon or a platform-wide one, using the TYPE_RECEIVE codes. The reply is parsed as a
 * ResultModel and delivered through httpData to the shared GMRequestClient.
 */
package com.sytalio.tuan.entity.coupon;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.model.ResultModel;
import com.sytalio.tuan.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领取优惠券
 */

public class LDReceiveCouponReq extends AbsGMRequest {

    public final static int TYPE_RECEIVE_TYPE_SHOP = 0; //普通优惠券
    public final static int TYPE_RECEIVE_TYPE_ALL = 1;  //全场优惠券

    public int id;
    /**
     * Holds TYPE_RECEIVE_TYPE_SHOP (0) or TYPE_RECEIVE_TYPE_ALL (1), and starts at 0.
     */
    public int overall;

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/receive-coupon";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("overall", overall);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, ResponseHandler<ResultModel> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }

}
