/*
 * Enumerates login, cancellation and network connection states for HTTP work.
 */
package com.sytalio.tuan.api.task;

public enum HttpStates {
	USER_NOT_LOGIN,//用户没有登录
	USER_MANUAL_CANCEL,//用户手动取消
	NOT_NETWORK,
	CONNECT_TIMEOUT,
	CONNECT_FAILED,
	CONNECT_SUCCESS;
}
