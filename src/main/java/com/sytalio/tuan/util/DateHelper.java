/*
 * Wraps DateUtils formatting and adds a weekday lookup through a Calendar in the default time
 * zone.
 */
package com.sytalio.tuan.util;

import com.gm.lib.utils.DateUtils;

import java.util.Calendar;

/**
 * Formats times given as milliseconds, either as a long or as its decimal text.
 */
public class DateHelper {

	private static final String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	public static String getDate(String millis) {
		return getDate(millis, DateUtils.DATE_FORMAT);
	}

	public static String getDate(String millis, String format) {
		return DateUtils.formatStringTimestamp(millis, format);
	}

	public static String getDateTime(long millis) {
		return DateUtils.formatLongTimestamp(millis);
	}

	public static String getTime(String millis) {
		return getDate(millis, DateUtils.HOUR_MINUTE_FORMAT);
	}

	public static String getWeek(String millis) {
		Calendar c = Calendar.getInstance();
		// Long.parseLong throws NumberFormatException for null or non-numeric text.
		c.setTimeInMillis(Long.parseLong(millis));
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEK; for
		// example, a Monday gives 2, which maps to index 1.
		return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
