/*
 * Serializable payment reply holding the pay info string, its signature and signature type, and a
 * status code; the strings start empty instead of null.
 */
package com.sytalio.tuan.entity.order;

import java.io.Serializable;

public class PaymentResp implements Serializable {
    public String pay_info = "";
    public String sign = "";
    public String sign_type = "";
    public int status;

    @Override
    public String toString() {
        return "PaymentResp{" +
                "pay_info='" + pay_info + '\'' +
                ", sign='" + sign + '\'' +
                ", sign_type='" + sign_type + '\'' +
                ", status=" + status +
                '}';
    }
}
