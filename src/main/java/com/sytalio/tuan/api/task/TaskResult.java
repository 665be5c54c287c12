/*
 * Pairs a task's ResultStatus with its parsed HttpMessageResponse, so one object carries both the
 * outcome and the data; both fields stay null until set.
 */
package com.sytalio.tuan.api.task;

import com.sytalio.tuan.api.http.HttpMessage;

public class TaskResult {

	private ResultStatus mHttpResultStatue;

	private HttpMessage<?>.HttpMessageResponse respData;
	
	public ResultStatus getHttpResultStatue() {
		return mHttpResultStatue;
	}
	public void setHttpResultStatue(ResultStatus mResultStatue) {
		this.mHttpResultStatue = mResultStatue;
	}
	public HttpMessage<?>.HttpMessageResponse getRespData() {
		return respData;
	}
	public void setRespData(HttpMessage<?>.HttpMessageResponse respData) {
		this.respData = respData;
	}
}
