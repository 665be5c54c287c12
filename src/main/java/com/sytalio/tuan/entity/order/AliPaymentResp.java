/*
 * Holds the payment parameters that PaymentReq parses from /payment when pay_method is PAY_ALI.
 * The strings default to empty rather than null.
 */
package com.sytalio.tuan.entity.order;

import java.io.Serializable;

public class AliPaymentResp implements Serializable {
    public String pay_info = "";
    public String sign = "";
    public String sign_type = "";
    public int status;

    @Override
    public String toString() {
        return "AliPaymentResp{" +
                "pay_info='" + pay_info + '\'' +
                ", sign='" + sign + '\'' +
                ", sign_type='" + sign_type + '\'' +
                ", status=" + status +
                '}';
    }
}
