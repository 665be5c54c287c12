/*
 * Writes one debug log line with the process heap's max, total and free sizes in whole kilobytes,
 * prefixed by the activity's simple class name.
 */
package com.sytalio.tuan.util.log;

import android.app.Activity;
import android.util.Log;

/**
 * Logs the memory the app's process uses.
 */
public class AppInfoLog {

	private static final String TAG = "AppInfoLog";

	public static void printMemorySize(Activity activity) {
		Runtime rt = Runtime.getRuntime();
		Log.d(TAG, (activity == null ? "" : activity.getClass().getSimpleName()) + " max=" + rt.maxMemory() / 1024
				+ "K total=" + rt.totalMemory() / 1024 + "K free=" + rt.freeMemory() / 1024 + "K");
	}
}
