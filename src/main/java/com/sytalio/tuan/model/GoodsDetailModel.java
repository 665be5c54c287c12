/*
 * Holds the parsed goods-detail response, with the payload in data. Purchasable variants live in
 * multi_goods_info, keyed either by "level1,level2" or by a bare "level1". The level getters split
 * those keys on SEPARATE to list the choices, and getGoodsDetailInfo rebuilds the same key to
 * fetch one variant. getCustomTimer turns mall_expire into milliseconds remaining. getShareContent
 * combines that countdown with name, prices and the login state held by UserPreference to build
 * the share text.
 */
package com.sytalio.tuan.model;

import com.sytalio.tuan.data.UserPreference;
import com.sytalio.tuan.util.countdown.UtilCountDown;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 团购商品详情
 */

public class GoodsDetailModel extends ApiMsgModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Payload of the response; it stays null until assigned or filled in, so every accessor below
	 * must be reached through a non-null data.
	 */
	public GoodsDetailModelData data;

	public enum GoodsType {
		Goods_type_single, // 无属性商品
		Goods_type_One_Tag, // 有一个属性
		Goods_type_Two_Tag // 有两个属性
	}

	/**
	 * Non-static inner class, so each instance keeps a reference to the GoodsDetailModel that
	 * created it.
	 */
	public class GoodsDetailModelData {

		private String mall_gds_id; // 产品id
		private String mall_desc; // 产品描述
		private String mall_gmb; // 狗民币
		private String mall_name; // 产品名称
		private String p_price_min; // 产品售价(最低价)
		private String p_price_max; // 产品售价（最高价）
		private String p_msrp_min; // 产品标价(最低价)
		private String p_msrp_max; // 产品标价（最高价）
		private String p_save_min; // 节省(最低价)
		private String p_save_max; // 节省(最高价)
		private String p_tag0; // 一级属性名称
		private String p_tag1; // 二级属性名称
		private String p_shipping_type; // 商品的运费皿类型
		private String p_shipping_th;
		private String p_thumbs; // 缩略图组
		private String p_pics; // 商品相册
		private String mall_jingbao; // 商品简报
		/**
		 * Parsed by getCustomTimer with Long.valueOf and multiplied by 1000, so it must hold whole
		 * seconds since the epoch as a decimal string.
		 */
		private String mall_expire; // 产品有效期
		private String gross_stock; // 商品总的库存
		private String gross_sold; // 商品总的销量
		private String pic; // 大图
		private String pic_s; // 小图
		private String gds_comm_quality;
		private String gds_comm_satisfy;
		private String ping_num; // 评价数量

		/**
		 * Keys must contain SEPARATE whenever p_tag1 is set, because the level-2 getters read the
		 * second segment of every key.
		 */
		private HashMap<String, GoodsDetailInfoModel> multi_goods_info; // 所有多属性商品信息
		/**
		 * Kept apart from multi_goods_info; none of the level lookups below read it.
		 */
		private GoodsDetailInfoModel singleGoods; // 单商品信息

		private GoodsType goodsType; // 商品类型

		/**
		 * The same separator both splits keys in the getters and joins them in getGoodsDetailInfo,
		 * so changing it changes both sides.
		 */
		public static final String SEPARATE = ",";

		/**
		 * True only when p_tag0 is neither null nor empty; getLevel1 uses it as its guard.
		 */
		public boolean isHaveLevel1() {
			return !(p_tag0 == null || p_tag0.equals(""));
		}

		/**
		 * Returns null, not an empty set, when there is no level-1 tag, so callers must check for
		 * null. Duplicates collapse: keys "red,S", "red,M" and "blue,S" give {"red", "blue"}.
		 * multi_goods_info must be non-null when p_tag0 is set.
		 */
		public Set<String> getLevel1() {
			Set<String> set = null;
			if (isHaveLevel1()) {
				Set<String> tmpSet = multi_goods_info.keySet();
				set = new HashSet<String>();
				for (String s : tmpSet) {
					set.add(s.split(SEPARATE)[0]);
				}
			}
			return set;
		}

		public boolean isHaveLevel2() {
			return !(p_tag1 == null || p_tag1.equals(""));
		}

		/**
		 * Same pattern on the second segment: the keys above give {"S", "M"}. A key without
		 * SEPARATE throws ArrayIndexOutOfBoundsException, and the method returns null when p_tag1
		 * is empty.
		 */
		public Set<String> getLevel2All() {
			Set<String> set = null;
			if (isHaveLevel2()) {
				Set<String> tmpSet = multi_goods_info.keySet();
				set = new HashSet<String>();
				for (String s : tmpSet) {
					set.add(s.split(SEPARATE)[1]);
				}
			}

			return set;
		}

		/**
		 * Collects the second segment of each key whose first segment equals level1. Order follows
		 * HashMap iteration, so it is unspecified. level1 must be non-null because equals is
		 * called on it. For "red" the keys above yield S and M.
		 */
		public List<String> getLevel2(String level1) {
			List<String> list = null;
			if (isHaveLevel2()) {
				list = new ArrayList<String>();
				Set<String> set = multi_goods_info.keySet();
				String[] arr;
				for (String s : set) {
					arr = s.split(SEPARATE);
					if (level1.equals(arr[0])) {
						list.add(arr[1]);
					}
				}

			}

			return list;
		}

		/**
		 * Returns null if either argument is null or empty, or if no entry matches. Arguments
		 * "red" and "S" look up the key "red,S".
		 */
		public GoodsDetailInfoModel getGoodsDetailInfo(String level1,
				String level2) {
			GoodsDetailInfoModel model = null;
			if (level1 != null && !level1.equals("") && level2 != null
					&& !level2.equals("")) {
				String key = new StringBuilder(level1).append(SEPARATE)
						.append(level2).toString();
				model = multi_goods_info.get(key);
			}

			return model;
		}

		/**
		 * Looks up level1 unchanged as the key, which matches maps whose keys carry no separator,
		 * as when only one tag level exists.
		 */
		public GoodsDetailInfoModel getGoodsDetailInfo(String level1) {
			GoodsDetailInfoModel model = null;
			if (level1 != null && !level1.equals("")) {
				String key = new StringBuilder(level1).toString();
				model = multi_goods_info.get(key);
			}

			return model;
		}

		public String[] getPictureLArray() {
			// The delimiter is a comma followed by CR LF. Text without that sequence yields a
			// one-element array, and a null p_pics throws NullPointerException.
			String array[] = p_pics.split(",\r\n");
			return array;
		}

		/**
		 * Subtracts the current time from the expiry in milliseconds. With mall_expire "1060" and
		 * a clock at 1,000,000 ms, it returns 60,000. The result goes negative once expired. A
		 * null or non-numeric mall_expire throws NumberFormatException.
		 */
		public long getCustomTimer() {

			long countdownTimer = Long.valueOf(getMall_expire()) * 1000
					- System.currentTimeMillis();
			return countdownTimer;
		}

		/**
		 * Uses only the minimum list and sale prices, and appends the link last with no separator
		 * before it.
		 */
		public String getShareContent() {
			String shareContent = "";
			shareContent += mall_name + "，太实惠了，强烈推荐，";
			shareContent += "原价：" + p_msrp_min + "，";
			shareContent += "现价：" + p_price_min + "，";

			// Integer division drops the sub-second remainder before the seconds value is
			// formatted.
			shareContent += "只限" + UtilCountDown.secondToChinese(getCustomTimer() / 1000) + "，";
			shareContent += "赶紧来抢呀！";

			// The invitation line is added only when the user is logged in and also has a code.
			if (UserPreference.getInstance().isLogin() && UserPreference.getInstance().isHaveInvitationCode()) {
				shareContent += "我的邀请码是:" + UserPreference.getInstance().getInvitationCode() + "，填写会有5元返利呦！";
			}

			shareContent += "http://www.petmall.example/app/activity/share.html";
			return shareContent;
		}

		public String getMall_gds_id() {
			return mall_gds_id;
		}

		public void setMall_gds_id(String mall_gds_id) {
			this.mall_gds_id = mall_gds_id;
		}

		public String getMall_desc() {
			return mall_desc;
		}

		public void setMall_desc(String mall_desc) {
			this.mall_desc = mall_desc;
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

		public String getP_save_min() {
			return p_save_min;
		}

		public void setP_save_min(String p_save_min) {
			this.p_save_min = p_save_min;
		}

		public String getP_save_max() {
			return p_save_max;
		}

		public void setP_save_max(String p_save_max) {
			this.p_save_max = p_save_max;
		}

		public String getP_tag0() {
			return p_tag0;
		}

		public void setP_tag0(String p_tag0) {
			this.p_tag0 = p_tag0;
		}

		public String getP_tag1() {
			return p_tag1;
		}

		public void setP_tag1(String p_tag1) {
			this.p_tag1 = p_tag1;
		}

		public String getP_shipping_th() {
			return p_shipping_th;
		}

		public void setP_shipping_th(String p_shipping_th) {
			this.p_shipping_th = p_shipping_th;
		}

		public String getP_thumbs() {
			return p_thumbs;
		}

		public void setP_thumbs(String p_thumbs) {
			this.p_thumbs = p_thumbs;
		}

		public String getP_pics() {
			return p_pics;
		}

		public void setP_pics(String p_pics) {
			this.p_pics = p_pics;
		}

		public String getMall_jingbao() {
			return mall_jingbao;
		}

		public void setMall_jingbao(String mall_jingbao) {
			this.mall_jingbao = mall_jingbao;
		}

		public String getGross_stock() {
			return gross_stock;
		}

		public void setGross_stock(String gross_stock) {
			this.gross_stock = gross_stock;
		}

		public String getGross_sold() {
			return gross_sold;
		}

		public void setGross_sold(String gross_sold) {
			this.gross_sold = gross_sold;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getPic_s() {
			return pic_s;
		}

		public void setPic_s(String pic_s) {
			this.pic_s = pic_s;
		}

		/**
		 * Returns the map itself, not a copy, so changes made through it affect every level lookup
		 * above.
		 */
		public HashMap<String, GoodsDetailInfoModel> getGoods_info() {
			return multi_goods_info;
		}

		public void setGoods_info(
				HashMap<String, GoodsDetailInfoModel> goods_info) {
			this.multi_goods_info = goods_info;
		}

		public String getMall_expire() {
			return mall_expire;
		}

		public void setMall_expire(String mall_expire) {
			this.mall_expire = mall_expire;
		}

		public String getGds_comm_quality() {
			return gds_comm_quality;
		}

		public void setGds_comm_quality(String gds_comm_quality) {
			this.gds_comm_quality = gds_comm_quality;
		}

		public String getGds_comm_satisfy() {
			return gds_comm_satisfy;
		}

		public void setGds_comm_satisfy(String gds_comm_satisfy) {
			this.gds_comm_satisfy = gds_comm_satisfy;
		}

		public GoodsDetailInfoModel getSingleGoods() {
			return singleGoods;
		}

		public void setSingleGoods(GoodsDetailInfoModel singleGoods) {
			this.singleGoods = singleGoods;
		}

		public GoodsType getGoodsType() {
			return goodsType;
		}

		public void setGoodsType(GoodsType goodsType) {
			this.goodsType = goodsType;
		}

		public String getMall_gmb() {
			return mall_gmb;
		}

		public void setMall_gmb(String mall_gmb) {
			this.mall_gmb = mall_gmb;
		}

		public String getP_shipping_type() {
			return p_shipping_type;
		}

		public void setP_shipping_type(String p_shipping_type) {
			this.p_shipping_type = p_shipping_type;
		}

		public String getPing_num() {
			return ping_num;
		}

		public void setPing_num(String ping_num) {
			this.ping_num = ping_num;
		}
	}

	/**
	 * Static accessor for the constant; it always returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
