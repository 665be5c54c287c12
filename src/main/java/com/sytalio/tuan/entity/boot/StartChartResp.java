/*
 * Carries the single image string of the startup picture, which is empty rather than null until
 * set.
 */
package com.sytalio.tuan.entity.boot;

import java.io.Serializable;

/** 启动图片数据*/
public class StartChartResp implements Serializable {

	public String image="";
			
	@Override
	public String toString() {
		return "StartChartResp{" +
						"image='" + image + '\'' +
				'}';
	}
}
