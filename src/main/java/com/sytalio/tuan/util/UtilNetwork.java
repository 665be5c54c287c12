/*
 * Reports whether Wi-Fi or mobile is connected, checking each of the two types separately rather
 * than only the active network.
 */
package com.sytalio.tuan.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 工具类：网络
 *
 */
public class UtilNetwork {
	/**
	 * 判断是否联网（包括wifi、gprs等）
	 */
	public static boolean isConnectedNetwork(Context context) {

		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mMobile = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// A missing NetworkInfo for a type counts as not connected, and a network that is only
		// connecting gives false.
		if ((mWifi != null && mWifi.isConnected())
				|| (mMobile != null && mMobile.isConnected())) {
			return true;
		} else {
			return false;
		}
	}
}
