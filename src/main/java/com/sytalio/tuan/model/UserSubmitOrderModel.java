package com.sytalio.tuan.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of order/process and order/RSA_signature. Its "data" is an object on status 1 and a list
 * of errors on status 2, so the messages parse it by hand into successData or errorData.
 */
public class UserSubmitOrderModel extends ApiMsgModel implements Serializable {

	public static final long serialVersionUID = 1L;

	public UserSubmitOrderModelData successData;
	public List<UserSubmitOrderModelErrorData> errorData;

	/** The Alipay order string, its signature and the order id cut from the string. */
	public static class UserSubmitOrderModelData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String string;
		private String sign;
		private String sign_type;
		public String orderId;

		public String getString() {
			return string;
		}

		public void setString(String string) {
			this.string = string;
		}

		public String getSign() {
			return sign;
		}

		public String getSign_type() {
			return sign_type;
		}

		public String getOrderId() {
			return orderId;
		}
	}

	/** One goods the order could not take: flag false, with the goods' sku. */
	public static class UserSubmitOrderModelErrorData implements Serializable {
		private static final long serialVersionUID = 1L;
		private boolean flag;
		private String sku;

		public boolean getFlag() {
			return flag;
		}

		public String getSku() {
			return sku;
		}
	}
}
