/*
 * Holds one consignee address as a plain Serializable bean. Each private field is read and written
 * only through its matching getter and setter, with no checks, so any field may be null or empty
 * until a caller sets it.
 */
package com.sytalio.tuan.model;

import java.io.Serializable;

/**
 * A consignee address as the add and edit screens fill it in for user/addAddress and
 * user/modifyAddress.
 */
public class ConsigneeInfoModel implements Serializable {

	/**
	 * Kept at 1. Changing it makes instances serialized with the old value fail to read back, with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String addressId;
	private String userName;
	private String phoneNum;
	private String province;
	private String city;
	private String address;
	private String postcode;
	/**
	 * A primitive, so an address never marked as default reads back false rather than null.
	 */
	private boolean isDefault;

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
}
