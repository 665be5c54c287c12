/*
 * Topic list page response: a topic name and picture plus goods items that reuse
 * LimitTimeBuyModelData.
 */
package com.sytalio.tuan.model;

import java.io.Serializable;
import java.util.List;

/** 专题列表页 */
public class GoodsTopicModel extends ApiMsgModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
	public String pic;
	public List<LimitTimeBuyModel.LimitTimeBuyModelData> data;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
