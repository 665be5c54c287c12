/*
 * Adds a list of the user's delivery addresses to the ApiMsgModel response. Each entry exposes its
 * ab_ fields through plainer getter names. An entry is the default address when ab_default equals
 * Type_Default. Entries sort by their address id string.
 */
package com.sytalio.tuan.model;

import java.io.Serializable;
import java.util.List;

/**
 * 获取用户收货信息
 * 
 */
public class GetConsigneeInfoModel extends ApiMsgModel implements Serializable {

	/**
	 * Any ab_default value other than 1 means the address is not the default.
	 */
	public static final int Type_Default = 1;

	private static final long serialVersionUID = 1L;

	public List<GetConsigneeInfoModelData> data;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public class GetConsigneeInfoModelData implements Serializable, Comparable<GetConsigneeInfoModelData> {

		private static final long serialVersionUID = 1L;
		private String ab_uid; // 用户ID
		private String ab_id; //该收货地址id
		private String ab_name; // 姓名
		private String ab_tel; // 手机号
		private String ab_prov; // 省份
		private String ab_city; // 城市
		private String ab_addr; // 地址
		private String ab_zip; // 邮编
		private int ab_default;// 是否默认地址

		/**
		 * 是否默认地址
		 *
		 * @return
		 */
		public boolean isDefault(){
			return getAb_default()==GetConsigneeInfoModel.Type_Default;
		}
		
		/**
		 * UserUID
		 * 
		 * @return
		 */
		public String getUserUID() {
			// The user id and address id have getters but no setters, so nothing in this class
			// changes them after the entry is filled.
			return ab_uid;
		}

		/**
		 * AddressId
		 * 
		 * @return
		 */
		public String getAddressId() {

			return ab_id;
		}

		public String getName() {
			return ab_name;
		}

		public void setName(String name) {
			this.ab_name = name;
		}

		public String getPhoneNum() {
			return ab_tel;
		}

		public void setPhoneNum(String phoneNum) {
			this.ab_tel = phoneNum;
		}

		public String getProvince() {
			return ab_prov;
		}

		public void setProvince(String province) {
			this.ab_prov = province;
		}

		public String getAddress() {
			return ab_addr;
		}

		public void setAddress(String address) {
			this.ab_addr = address;
		}

		public String getPostcode() {
			return ab_zip;
		}

		public void setPostcode(String postcode) {
			this.ab_zip = postcode;
		}

		/**
		 * city
		 *
		 * @return
		 */
		public String getCity() {
			return ab_city;
		}

		/**
		 * @param city
		 */
		public void setCity(String city) {
			this.ab_city = city;

		}

		public int getAb_default() {
			return ab_default;
		}

		public void setAb_default(int ab_default) {
			this.ab_default = ab_default;
		}
		
		@Override
		public int compareTo(GetConsigneeInfoModelData another) {

			// Ids are compared as strings, so "10" sorts before "9". A null ab_id on either entry
			// throws NullPointerException.
			return this.ab_id.compareTo(another.ab_id);
		}

	}
}
