/*
 * Forwards debug and info messages with their tag to android.util.Log.
 */
package com.sytalio.tuan.util.log;

import android.util.Log;

public class IWLog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
