/*
 * Turns a duration into a Chinese day/hour/minute/second string, dropping only the leading larger
 * units that are zero.
 */
package com.sytalio.tuan.util.countdown;

/**
 * util
 */
public class UtilCountDown {

	/**
	 * 秒转化为中文日期
	 */
	public static String secondToChinese(long second) {
		long nowSecond = second;
		long day, hour, minute, siccond;
		// Each unit is the remainder left after the larger ones; for example 90061 s gives 1 day,
		// 1 hour, 1 minute and 1 second.
		day = nowSecond / (24 * 3600);
		hour = nowSecond % (24 * 3600) / 3600;
		minute = nowSecond % (24 * 3600) % 3600 / 60;

		siccond = nowSecond % (24 * 3600) % 3600 % 60;

		String time;
		// The range picks the largest unit shown, and smaller units stay even when zero, so 3600
		// gives 1时0分0秒.
		if (nowSecond < 60) {
			time = new StringBuilder(String.valueOf(second)).append("秒")
					.toString();
		} else if (nowSecond >= 60 && nowSecond < 3600) {
			time = new StringBuilder(String.valueOf(minute)).append("分")
					.append(siccond).append("秒").toString();
		} else if (nowSecond >= 3600 && nowSecond < 24 * 3600) {
			time = new StringBuilder(String.valueOf(hour)).append("时")
					.append(minute).append("分").append(siccond).append("秒")
					.toString();
		} else {
			time = new StringBuilder(String.valueOf(day)).append("天")
					.append(hour).append("时").append(minute).append("分")
					.append(siccond).append("秒").toString();
		}
		return time;
	}

	/**
	 * 毫秒转化为中文日期
	 * @param milliSecond
	 * @return
	 */
	public static String millisecondToChinese(long milliSecond) {
		// Milliseconds are truncated to whole seconds, so 1999 gives 1秒.
		String time = secondToChinese(milliSecond / 1000);
		return time;
	}

}
