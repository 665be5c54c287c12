/*
 * Holds the parameters that PaymentReq parses from /payment for any pay_method other than PAY_ALI,
 * and converts them into the SDK's PayReq. parse2WXPayReq sets fixed app and partner ids. It then
 * copies each nested pay_info value, and the outer sign, only when that value is non-empty.
 */
package com.sytalio.tuan.entity.order;

import android.text.TextUtils;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.Serializable;

public class WXPaymentResp implements Serializable {
    public int status;
    public String sign = "";
    public String sign_type = "";
    public WXPayInfo pay_info;

    /**
     * Nested payment data. Its field names differ from PayReq's (prepayid versus prepayId,
     * nonce_str versus nonceStr), so parse2WXPayReq maps them one by one.
     */
    class WXPayInfo implements Serializable {
        public String prepayid = "";
        public String packageValue = "";
        public String nonce_str = "";
        public String timestamp = "";

        @Override
        public String toString() {
            return "WXPayInfo{" +
                    "prepayid='" + prepayid + '\'' +
                    ", packageValue='" + packageValue + '\'' +
                    ", nonce_str='" + nonce_str + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    '}';
        }
    }

    public PayReq parse2WXPayReq() {
        PayReq payReq = new PayReq();
        payReq.appId = "YOUR_WX_APP_ID";
        payReq.partnerId = "YOUR_WX_PARTNER_ID";
        // TextUtils.isEmpty treats null and "" alike, so a missing value leaves the PayReq field
        // at its default.
        if (!TextUtils.isEmpty(pay_info.prepayid)) {
            payReq.prepayId = pay_info.prepayid;
        }
        if (!TextUtils.isEmpty(pay_info.packageValue)) {
            payReq.packageValue = pay_info.packageValue;
        }
        if (!TextUtils.isEmpty(pay_info.nonce_str)) {
            payReq.nonceStr = pay_info.nonce_str;
        }

        if (!TextUtils.isEmpty(pay_info.timestamp)) {
            payReq.timeStamp = pay_info.timestamp;
        }

        if (!TextUtils.isEmpty(sign)) {
            payReq.sign = sign;
        }

        return payReq;
    }
}
