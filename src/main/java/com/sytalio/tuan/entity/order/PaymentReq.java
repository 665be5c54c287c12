/*
 * Starts payment of an order at /payment by sending order_id, pay_method and the over flag. Which
 * class the reply is parsed into depends on pay_method.
 */
package com.sytalio.tuan.entity.order;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentReq extends AbsGMRequest {

    public String order_id = "";
    public String pay_method = "";
    public static final String PAY_ALI = "alipaydirect";
    public static final String PAY_WEIXIN = "wxpay";

    public static final int GM_MONEY_NO_USE = 0; //不使用余额支付
    public static final int GM_MONEY_USED = 1; //使用余额支付
    /**
     * over takes GM_MONEY_NO_USE or GM_MONEY_USED. It defaults to 0, so the balance is not used
     * unless this is set.
     */
    public int over = 0;

    @Override
    public Class getJsonCls() {
        // Only an exact match with PAY_ALI selects AliPaymentResp. PAY_WEIXIN, the default empty
        // string and any other value all select WXPaymentResp. Because equals is called on the
        // constant, a null pay_method does not throw.
        return PAY_ALI.equals(pay_method) ? AliPaymentResp.class : WXPaymentResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/payment";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", order_id);
            jsonObject.put("pay_method", pay_method);
            jsonObject.put("over", over);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
