/*
 * Parses the goods-review response: a list of review entries, each holding ids, status, reviewer,
 * text, date and two rating fields, all stored as strings.
 */
package com.sytalio.tuan.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品评价
 */

public class GoodsEvaluteModel extends ApiMsgModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Reviews in the order the response lists them; null until assigned or filled in.
	 */
	public List<GoodsEvaluteModelData> data;

	/**
	 * Non-static and Serializable, so serializing one entry also writes its enclosing
	 * GoodsEvaluteModel. No serialVersionUID is declared here, so the JVM computes one from the
	 * class shape.
	 */
	public class GoodsEvaluteModelData implements Serializable {

		private String com_id; // 评论id
		private String com_status; // 评论状态
		private String uid; // 用户id
		private String user_dog_name; // 狗名字
		private String com_digest; // 评论内容
		private String com_cdate; // 评论时间
		private String com_quality; // 星星品质

		private String com_satisfy;

		public String getCom_id() {
			return com_id;
		}

		public void setCom_id(String com_id) {
			this.com_id = com_id;
		}

		public String getCom_status() {
			return com_status;
		}

		public void setCom_status(String com_status) {
			this.com_status = com_status;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getUser_dog_name() {
			return user_dog_name;
		}

		public void setUser_dog_name(String user_dog_name) {
			this.user_dog_name = user_dog_name;
		}

		public String getCom_digest() {
			return com_digest;
		}

		public void setCom_digest(String com_digest) {
			this.com_digest = com_digest;
		}

		public String getCom_cdate() {
			return com_cdate;
		}

		public void setCom_cdate(String com_cdate) {
			this.com_cdate = com_cdate;
		}

		public String getCom_quality() {
			return com_quality;
		}

		public void setCom_quality(String com_quality) {
			this.com_quality = com_quality;
		}

		public String getCom_satisfy() {
			return com_satisfy;
		}

		public void setCom_satisfy(String com_satisfy) {
			this.com_satisfy = com_satisfy;
		}

	}

	/**
	 * Static accessor for the outer constant; it returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
