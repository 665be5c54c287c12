/*
 * Adds a flat list of categories to the ApiMsgModel response. Each category has an id, a parent id
 * and a name. getModelData looks up a category by its exact name.
 */
package com.sytalio.tuan.model;

import java.io.Serializable;
import java.util.List;

public class ClassificationModel extends ApiMsgModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<ClassificationModelData> data;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public static class ClassificationModelData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String gct_id;// 商品分类id
		private String gct_fid;// 父分类id
		private String gct_name;// 分类名称

		/**
		 * This is the only constructor, so each entry needs all three values up front.
		 */
		public ClassificationModelData(String gct_id, String gct_fid, String gct_name) {
			this.gct_id = gct_id;
			this.gct_fid = gct_fid;
			this.gct_name = gct_name;
		}

		public String getGct_id() {
			return gct_id;
		}

		public void setGct_id(String gct_id) {
			this.gct_id = gct_id;
		}

		public String getGct_fid() {
			return gct_fid;
		}

		public void setGct_fid(String gct_fid) {
			this.gct_fid = gct_fid;
		}

		public String getGct_name() {
			return gct_name;
		}

		public void setGct_name(String gct_name) {
			this.gct_name = gct_name;
		}
	}

	/**
	 * 根据分类名称获取对象
	 *
	 * @param gct_name
	 * @return
	 */
	public ClassificationModelData getModelData(String gct_name) {
		// This is a linear scan that returns the first entry whose name matches, or null if none
		// does. A null data list or an entry with a null name throws NullPointerException.
		for (ClassificationModelData classificationModelData : data) {
			if (classificationModelData.getGct_name().equals(gct_name)) {
				return classificationModelData;
			}
		}
		return null;
	}
}
