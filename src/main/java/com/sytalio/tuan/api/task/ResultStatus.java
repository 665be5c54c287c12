/*
 * Enumerates task outcomes: success, failure, cancellation and three error kinds.
 */
package com.sytalio.tuan.api.task;

public enum ResultStatus {
	OK,
	FAILED,
	CANCELLED,
	IO_ERROR,
	API_ERROR,
	ILLEGAL_ARGUMENT_ERROR;
}
