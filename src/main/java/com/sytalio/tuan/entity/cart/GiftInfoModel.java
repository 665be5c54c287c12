/*
 * Describes a gift attached to a cart goods line, with an id, a name and two counts; the strings
 * have no default and start null.
 */
package com.sytalio.tuan.entity.cart;

import java.io.Serializable;

public class GiftInfoModel implements Serializable{
	
	public String id;
	public String name;
	public int singlenum;
	public int nums;
	
	public GiftInfoModel() {
		super();
	}

	@Override
	public String toString() {
		return "GiftInfoModel{" +
						"id='" + id + '\'' +
						", name='" + name + '\'' +
						", singlenum=" + singlenum +
						", nums=" + nums +
						'}';
	}
}
