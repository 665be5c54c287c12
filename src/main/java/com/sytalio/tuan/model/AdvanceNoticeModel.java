/*
 * Adds a list of product entries to the response fields inherited from ApiMsgModel. Each entry
 * carries an id, a name, a picture, an expiry and price ranges, all stored as strings, plus a
 * numeric collectTime. Both the outer class and the entries are Serializable, and each declares
 * its own serialVersionUID.
 */
package com.sytalio.tuan.model;

import java.io.Serializable;
import java.util.List;

public class AdvanceNoticeModel extends ApiMsgModel implements Serializable {
	/**
	 * serialVersionUID:序列化
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Each element describes one product; see AdvanceNoticeModelData.
	 */
	public List<AdvanceNoticeModelData> data;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public static class AdvanceNoticeModelData implements Serializable {
		/**
		 * serialVersionUID:序列化
		 */
		private static final long serialVersionUID = -4009105813904924971L;
		private String mall_gds_id;// mall_gds_id String 商品ID
		private String mall_name;// 商品名称
		/**
		 * The price and msrp bounds are kept as raw strings, so callers must parse them before
		 * comparing or doing arithmetic.
		 */
		private String p_price_min;// 最小价格
		private String p_price_max;// 最大当前最大采购价
		private String p_msrp_min;// 最小投产价
		private String p_msrp_max;// 最大投产价
		private String picture;// 商品图片地址
		private String mall_expire;// 商品过期时间
		/**
		 * Being a primitive long, this field is 0 until setCollectTime is called.
		 */
		private long collectTime; // 加入秒杀清单时间

		public String getMall_gds_id() {
			return mall_gds_id;
		}

		public void setMall_gds_id(String mall_gds_id) {
			this.mall_gds_id = mall_gds_id;
		}

		public String getMall_name() {
			return mall_name;
		}

		public void setMall_name(String mall_name) {
			this.mall_name = mall_name;
		}

		public String getP_price_min() {
			return p_price_min;
		}

		public void setP_price_min(String p_price_min) {
			this.p_price_min = p_price_min;
		}

		public String getP_price_max() {
			return p_price_max;
		}

		public void setP_price_max(String p_price_max) {
			this.p_price_max = p_price_max;
		}

		public String getP_msrp_min() {
			return p_msrp_min;
		}

		public void setP_msrp_min(String p_msrp_min) {
			this.p_msrp_min = p_msrp_min;
		}

		public String getP_msrp_max() {
			return p_msrp_max;
		}

		public void setP_msrp_max(String p_msrp_max) {
			this.p_msrp_max = p_msrp_max;
		}

		public String getPicture() {
			return picture;
		}

		public void setPicture(String picture) {
			this.picture = picture;
		}

		public String getMall_expire() {
			return mall_expire;
		}

		public void setMall_expire(String mall_expire) {
			this.mall_expire = mall_expire;
		}

		public long getCollectTime() {
			return collectTime;
		}

		public void setCollectTime(long collectTime) {
			this.collectTime = collectTime;
		}
	}
}
