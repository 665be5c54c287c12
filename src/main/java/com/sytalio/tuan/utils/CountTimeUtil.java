/*
 * Turns an end time in seconds into countdown text through TimeUtils.formatCountdown, or gives an
 * empty string once that time has passed.
 */
package com.sytalio.tuan.utils;

public class CountTimeUtil {

	/**
	 * 根据一个结束的时间,计算倒计时,返回制定格式的字符串
	 * 
	 * @return 根据一个结束的时间,计算倒计时,返回制定格式的字符串
	 */
	public static String getCountTime(long endTime, String patternSkin) {
		// endTime 单位为秒
		long count = 1000l * endTime - System.currentTimeMillis();
		String countTime = "";
		// count is in milliseconds; at zero or below, the empty string is returned without
		// formatting.
		if (count > 0) {
			countTime = TimeUtils.formatCountdown(endTime, patternSkin);
		}
		return countTime;
	}
}
