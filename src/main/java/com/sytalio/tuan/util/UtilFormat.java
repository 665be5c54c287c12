/*
 * Formats numbers with exactly two decimals and no forced integer digit; for example 3.456 gives
 * "3.46" and 0.5 gives ".50".
 */
package com.sytalio.tuan.util;

import java.text.DecimalFormat;

/**
 * 工具类：数字格式化
 */
public class UtilFormat {

	public static String decimalFormat(Double doubleString) {
		DecimalFormat df = new DecimalFormat(".00");
		String s = df.format(doubleString);
		return s;
	}

	public static String decimalFormat(String doubleString) {
		// Non-numeric text throws NumberFormatException.
		Double changeDouble = Double.valueOf(doubleString);
		DecimalFormat df = new DecimalFormat(".00");
		String s = df.format(changeDouble);
		return s;
	}

	public static String decimalFormat(int doubleString) {
		DecimalFormat df = new DecimalFormat(".00");
		String s = df.format(doubleString);
		return s;
	}


}
