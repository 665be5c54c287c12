/*
 * Sends the HttpMessage passed to execute through the shared HttpHandler on the background task
 * and wraps the outcome in a TaskResult with a status.
 */
package com.sytalio.tuan.api;

import com.sytalio.tuan.api.execption.NetworkNotConnectException;
import com.sytalio.tuan.api.http.HttpMessage;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskResult;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class LotteryClientAPI extends BaseApi {

	/**
	 * Set by execute(msg) before the task starts, then read by doJob on the background thread.
	 */
	private HttpMessage<?> msg;

	@Override
	protected TaskResult doJob() {

		HttpMessage<?>.HttpMessageResponse rsp;
		TaskResult mTaskResult = new TaskResult();
		// On failure the result has no response data: illegal arguments map to
		// ILLEGAL_ARGUMENT_ERROR, and every other caught exception, including no network and
		// runtime errors, maps to IO_ERROR.
		try {
			rsp = httpHandler.reqParams2JsonServer(msg);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			mTaskResult.setHttpResultStatue(ResultStatus.IO_ERROR);
			return mTaskResult;
		} catch (IOException e) {
			e.printStackTrace();
			mTaskResult.setHttpResultStatue(ResultStatus.IO_ERROR);
			return mTaskResult;
		} catch (NetworkNotConnectException e) {
			e.printStackTrace();
			mTaskResult.setHttpResultStatue(ResultStatus.IO_ERROR);
			return mTaskResult;
		} catch (IllegalArgumentException e) {
			mTaskResult
					.setHttpResultStatue(ResultStatus.ILLEGAL_ARGUMENT_ERROR);
			return mTaskResult;
		} catch (RuntimeException e) {
			e.printStackTrace();
			mTaskResult.setHttpResultStatue(ResultStatus.IO_ERROR);
			return mTaskResult;
		}

		// Reached only when the request returns normally.
		mTaskResult.setRespData(rsp);
		mTaskResult.setHttpResultStatue(ResultStatus.OK);
		return mTaskResult;

	}

	@Override
	public void execute(HttpMessage<?> msg) {
		this.msg = msg;
		super.execute();
	}

}
