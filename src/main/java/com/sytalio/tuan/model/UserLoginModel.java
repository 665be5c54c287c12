package com.sytalio.tuan.model;

import java.io.Serializable;

/**
 * Reply of login/login: the user's name, uid, token (code), own recommend code and whether a
 * coupon was given (0 = given).
 */
public class UserLoginModel extends ApiMsgModel implements Serializable {

	public static final long serialVersionUID = 1L;
	public UserLoginModelData data;

	public static class UserLoginModelData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String user_name;
		private String uid;
		private String code;
		private String recommended_code;
		private int couponStatus;

		public String getUser_name() {
			return user_name;
		}

		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}

		public String getUid() {
			return uid;
		}

		public String getCode() {
			return code;
		}

		public String getRecommended_code() {
			return recommended_code;
		}

		public int getCouponStatus() {
			return couponStatus;
		}
	}
}
