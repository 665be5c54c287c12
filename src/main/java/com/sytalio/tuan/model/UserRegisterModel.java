package com.sytalio.tuan.model;

import java.io.Serializable;

/**
 * Reply of login/register: the new user's name, uid, token (code), own recommend code and whether
 * a coupon was given (0 = given).
 */
public class UserRegisterModel extends ApiMsgModel implements Serializable {

	public static final long serialVersionUID = 1L;
	public UserRegisterModelData data;

	public static class UserRegisterModelData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String username;
		private String uid;
		private String code;
		private String recommended_code;
		private int couponStatus;

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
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
