/*
 * Parses the user's saved-goods list. Each entry holds the w_ fields as they stand plus price,
 * stock, name, expiry, a status flag and a picture. Every field except the flag is a string.
 */
package com.sytalio.tuan.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户收藏商品 model
 */
public class UserCollectGoodsModel extends ApiMsgModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Saved entries in response order; null until assigned or filled in.
	 */
	public List<UserCollectGoodsModelData> data;

	/**
	 * Non-static and Serializable, so serializing an entry also writes its enclosing
	 * UserCollectGoodsModel. With no serialVersionUID declared, the JVM computes one from the
	 * fields, and adding or removing a field changes it.
	 */
	public class UserCollectGoodsModelData implements Serializable {
		private String w_id;
		private String w_uid;
		private String w_gid;
		private String w_tag;
		private String w_chn;
		private String w_cdate;
		private String price;
		private String stock;
		private String goods_name;
		private String expire_time;
		/**
		 * Primitive boolean, so it stays false unless set; absent and false cannot be told apart.
		 */
		private boolean goods_status;
		private String pic;

		public String getW_id() {
			return w_id;
		}

		public void setW_id(String w_id) {
			this.w_id = w_id;
		}

		public String getW_uid() {
			return w_uid;
		}

		public void setW_uid(String w_uid) {
			this.w_uid = w_uid;
		}

		public String getW_gid() {
			return w_gid;
		}

		public void setW_gid(String w_gid) {
			this.w_gid = w_gid;
		}

		public String getW_tag() {
			return w_tag;
		}

		public void setW_tag(String w_tag) {
			this.w_tag = w_tag;
		}

		public String getW_chn() {
			return w_chn;
		}

		public void setW_chn(String w_chn) {
			this.w_chn = w_chn;
		}

		public String getW_cdate() {
			return w_cdate;
		}

		public void setW_cdate(String w_cdate) {
			this.w_cdate = w_cdate;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getStock() {
			return stock;
		}

		public void setStock(String stock) {
			this.stock = stock;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public String getExpire_time() {
			return expire_time;
		}

		public void setExpire_time(String expire_time) {
			this.expire_time = expire_time;
		}

		/**
		 * Returns the primitive flag directly; there is no null case.
		 */
		public boolean getGoods_status() {
			return goods_status;
		}

		public void setGoods_status(boolean goods_status) {
			this.goods_status = goods_status;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

	}

	/**
	 * Static accessor for the constant; it returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
