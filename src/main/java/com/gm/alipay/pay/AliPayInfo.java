package com.gm.alipay.pay;

import java.io.Serializable;

/**
 * One Alipay payment as the server signed it: the order string (already URL-decoded), its
 * signature and the signature type.
 */
public class AliPayInfo implements Serializable {

    public String payInfo;
    public String sign;
    public String signType;

    /** The string the Alipay SDK pays: the order, then sign and sign_type in quotes. */
    public String getOrderInfo() {
        return payInfo + "&sign=\"" + sign + "\"&sign_type=\"" + signType + "\"";
    }

    @Override
    public String toString() {
        return "AliPayInfo{payInfo='" + payInfo + "', sign='" + sign + "', signType='" + signType + "'}";
    }
}
