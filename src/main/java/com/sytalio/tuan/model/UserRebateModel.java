package com.sytalio.tuan.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of user/getCoupon: data.detailList, one entry per coupon with its status (0 unused,
 * 1 used, 2 expired) and start time (unix seconds).
 */
public class UserRebateModel extends ApiMsgModel implements Serializable {

	public static final long serialVersionUID = 1L;
	public UserRebateModelData data;

	public static class UserRebateModelData implements Serializable {
		private static final long serialVersionUID = 1L;
		private List<UserRebateModelDataDetail> detailList;

		public List<UserRebateModelDataDetail> getDetailList() {
			return detailList;
		}
	}

	public static class UserRebateModelDataDetail implements Serializable {
		private static final long serialVersionUID = 1L;
		private int code_status;
		private String start_time;

		public int getCode_status() {
			return code_status;
		}

		public String getStart_time() {
			return start_time;
		}
	}
}
