/*
 * Requests the startup picture by posting an empty JSON body to BaseUrl plus /start-chart, and
 * names StartChartResp as the response type.
 */
package com.sytalio.tuan.entity.boot;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONObject;

/** 启动图片数据*/
public class StartChartReq extends AbsGMRequest{
	@Override
	public Class getJsonCls() {
		return StartChartResp.class;
	}

	@Override
	public String getUrl() {
		return BaseUrl + "/start-chart";
	}

	@Override
	public JSONObject getJsonObject() {
		return new JSONObject();
	}

}
