/*
 * Order-count response: data carries the number of orders awaiting payment, paid and shipped, each
 * as an int.
 */
package com.sytalio.tuan.model;

import java.io.Serializable;

/**
 * 获取订单数量
 */
public class UserOrderNumModel extends ApiMsgModel implements Serializable {
	public static final long serialVersionUID = 1L;
	public UserOrderNumModelData data;

	/**
	 * Non-static inner class, so each instance holds a reference to its enclosing
	 * UserOrderNumModel.
	 */
	public class UserOrderNumModelData {
		/**
		 * The counts are primitives, so any count that is never set reads as 0.
		 */
		private int non_paymentNum; // 待付款
		private int accountPaidNum; // 已付款
		private int deliveredNum; // 已发货

		/**
		 * A final instance field, not static, so every data object carries its own copy of the
		 * value 5.
		 */
		public final int UNIT_PRICE = 5;

		public int getNon_paymentNum() {
			return non_paymentNum;
		}

		public void setNon_paymentNum(int non_paymentNum) {
			this.non_paymentNum = non_paymentNum;
		}

		public int getAccountPaidNum() {
			return accountPaidNum;
		}

		public void setAccountPaidNum(int accountPaidNum) {
			this.accountPaidNum = accountPaidNum;
		}

		public int getDeliveredNum() {
			return deliveredNum;
		}

		public void setDeliveredNum(int deliveredNum) {
			this.deliveredNum = deliveredNum;
		}
	}
}
