package com.sytalio.alipay.utils;

import com.sytalio.alipay.constant.PayResult;

/**
 * 支付宝回调接口
 */
public interface IAlipayListener<T extends OrderInfoModel> {

    /**
     * 支付成功
     */
    void paySuccess(PayResult payResult, T orderInfo);

    /**
     * 支付失败或者被取消付款
     */
    void payFail(PayResult payResult, T orderInfo);

    /**
     * 交易确认中
     */
    void payWaitConfirm(PayResult payResult, T orderInfo);
}
