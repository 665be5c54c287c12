/*
 * Parses the goods-check response, exposing the failed-order status code and a list of error
 * entries shaped like those of UserSubmitOrderModel.
 */
package com.sytalio.tuan.model;

import java.io.Serializable;
import java.util.List;

/**
 * 检查商品状态的返回数据
 */

public class UserCheckGoodsModel extends ApiMsgModel implements Serializable {
	/**
	 * 订单状态: 0 正常交易 1 未开售 2 创建订单失败
	 */
	public static final int Status_Create_Order_Failed = 2;

	/**
	 * Public here, unlike the private constant in the other models.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Null until assigned or filled in.
	 */
	public List<UserSubmitOrderModel.UserSubmitOrderModelErrorData> errorData; // 错误提示信息

}
