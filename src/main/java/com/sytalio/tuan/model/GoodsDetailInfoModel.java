package com.sytalio.tuan.model;

import java.io.Serializable;
import java.util.List;

/**
 * One goods (sku) of goods/groupView's goods_info: price, list price, discount, stock, tag, weight
 * and its gifts.
 */
public class GoodsDetailInfoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sku;
	private String price;
	private String msrp;
	private int preferentialPrice;
	private String stock;
	private String tag;
	private String weight;
	private List<Gift> giftList;

	public String getSku() {
		return sku;
	}

	public String getPrice() {
		return price;
	}

	public String getMsrp() {
		return msrp;
	}

	public int getPreferentialPrice() {
		return preferentialPrice;
	}

	public String getStock() {
		return stock;
	}

	public String getTag() {
		return tag;
	}

	public String getWeight() {
		return weight;
	}

	public List<Gift> getGiftList() {
		return giftList;
	}

	/** A gift: buy num, get count of name; again for each further num bought. */
	public static class Gift implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private int num;
		private int count;

		public String getName() {
			return name;
		}

		public int getNum() {
			return num;
		}

		public int getGiftCount(int goodsCount) {
			return num > 0 ? goodsCount / num * count : 0;
		}
	}
}
