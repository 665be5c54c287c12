/*
 * Unchecked exception for a server that cannot be reached; as a RuntimeException it needs no
 * throws clause. Only the message-only constructor logs, at info level.
 */
package com.sytalio.tuan.api.execption;

import android.util.Log;

public class ServerNotFoundException extends RuntimeException {

	public static final String TAG = "ServerNotFoundException";
	
    private static final long serialVersionUID = 1L;

	public ServerNotFoundException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public ServerNotFoundException() {
	}

	public ServerNotFoundException(String detailMessage) {
		super(detailMessage);
		Log.i(TAG, detailMessage);
	}

	public ServerNotFoundException(Throwable throwable) {
		super(throwable);
	}
}
