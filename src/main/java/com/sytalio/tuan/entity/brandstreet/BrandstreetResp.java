/*
 * Describes one brand in the brand street list, with display hints such as type, width and height,
 * and a client-side isSelected flag.
 */
package com.sytalio.tuan.entity.brandstreet;

import java.io.Serializable;

/**品牌商街信息*/
public class BrandstreetResp implements Serializable ,Cloneable{
	
	public int id;          //品牌id
	public String name = ""; //品牌名称
	public String image = ""; //品牌图片
	public String logo = ""; //品牌logo
	public int created;      //上架时间
 
	public int type;    // 张图片覆盖出的视图，如果返回为1，则视图是2*2 的形状，否则使用1*2的视图。
	/**
	 * This is client-side state that toString leaves out.
	 */
	public boolean isSelected;
	
	public int width;  //图片宽度
	
	public int height; //图片高度
	public BrandstreetResp() {
		super();
	}
	
	@Override
	public String toString() {
		return "BrandstreetResp{" +
						"id=" + id +
						", name='" + name + '\'' +
						", image='" + image + '\'' +
						", logo='" + logo + '\'' +
						", created=" + created +
						", type=" + type +
						", width=" + width +
						", height=" + height +
						'}';
	}

	/**
	 * Copies field by field through Object.clone; every field is a primitive or an immutable
	 * String, so the copy shares nothing that can change.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {

		return super.clone();
	}
}
