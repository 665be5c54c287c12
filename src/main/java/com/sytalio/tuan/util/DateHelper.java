package com.sytalio.tuan.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times given as milliseconds, either as a long or as its decimal text.
 */
public class DateHelper {

	private static final String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	public static String getDate(String millis) {
		return getDate(millis, "yyyy-MM-dd");
	}

	public static String getDate(String millis, String format) {
		return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(millis)));
	}

	public static String getDateTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
	}

	public static String getTime(String millis) {
		return getDate(millis, "HH:mm");
	}

	public static String getWeek(String millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(Long.parseLong(millis));
		return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
