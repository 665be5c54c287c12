/*
 * Parses the flash-sale response: data holds the sale items and pic holds banner entries. Each
 * item carries prices and expiry as strings, and status flags as ints. countDownSecond has a
 * getter but no setter, so callers assign the public field directly, for instance while running a
 * countdown.
 */
package com.sytalio.tuan.model;

import java.io.Serializable;
import java.util.List;

/**
 * 限时抢购
 */

public class LimitTimeBuyModel extends ApiMsgModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Sale items; each entry is bound to this model instance because its class is non-static.
	 */
	public List<LimitTimeBuyModelData> data;

	/**
	 * Banner entries; the static nested class lets them be built or serialized without an
	 * enclosing model.
	 */
	public List<LimitTimeBuyModel.LimitTimeBuyModelPicture> pic;

	/**
	 * Static and Serializable, unlike LimitTimeBuyModelData, which is a non-static inner class and
	 * serializes its enclosing LimitTimeBuyModel with it.
	 */
	public static class LimitTimeBuyModelPicture implements Serializable {

		private static final long serialVersionUID = 1L;

		public String picture;
		public String url;
		public String topic;
		public String title;
		public String order;
		/**
		 * The only numeric field here; an absent value stays 0.
		 */
		public int type;
	}

	public class LimitTimeBuyModelData implements Serializable {

		private static final long serialVersionUID = 1L;

		private String mall_gds_id; // 产品id
		private String mall_name; // 产品名称
		private String p_msrp_min; // 产品价格
		private String p_price_min;
		private String mall_cover_udate; // 封面ID
		private String picture; // 封面URL路径
		/**
		 * Kept as a raw string; this class never parses it, and countDownSecond is not derived
		 * from it here.
		 */
		private String mall_expire; // 产品过期时间
		private String stock;
		private int recommendation; // 推荐状态
		private int mall_status; // 状态 0 》 未开始 1 》 售卖中 2 》 已售罄 3 》 已结束
		private int mall_recommended; // 是否推荐 1 》 是 0 》 否
		/**
		 * Plain field that no method here writes; it stays 0 until assigned.
		 */
		public long countDownSecond; // 倒计时秒数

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

		public String getP_msrp_min() {
			return p_msrp_min;
		}

		public void setP_msrp_min(String p_msrp_min) {
			this.p_msrp_min = p_msrp_min;
		}

		public String getP_price_min() {
			return p_price_min;
		}

		public void setP_price_min(String p_price_min) {
			this.p_price_min = p_price_min;
		}

		public String getMall_cover_udate() {
			return mall_cover_udate;
		}

		public void setMall_cover_udate(String mall_cover_udate) {
			this.mall_cover_udate = mall_cover_udate;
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

		/**
		 * Returns the field as it was last assigned.
		 */
		public long getCountDownSecond() {

			return countDownSecond;

		}

		public String getStock() {
			return stock;
		}

		public void setStock(String stock) {
			this.stock = stock;
		}

		public int getRecommendation() {
			return recommendation;
		}

		public void setRecommendation(int recommendation) {
			this.recommendation = recommendation;
		}

		public int getMall_status() {
			return mall_status;
		}

		public void setMall_status(int mall_status) {
			this.mall_status = mall_status;
		}

		public int getMall_recommended() {
			return mall_recommended;
		}

		public void setMall_recommended(int mall_recommended) {
			this.mall_recommended = mall_recommended;
		}

		/**
		 * Matches status 0 in the mall_status codes. A compile-time constant, which is why a
		 * static field is allowed inside this non-static inner class.
		 */
		public static final int MALL_STATUS_NOT_START = 0;

	}

	/**
	 * Static accessor for the outer constant; it returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
