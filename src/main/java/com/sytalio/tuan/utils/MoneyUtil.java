/*
 * Formats money values as text with two decimals or with a given pattern. For string input, null
 * or empty yields an empty string, and any exception during parsing or formatting is swallowed to
 * the same result.
 */
package com.sytalio.tuan.utils;

import com.gm.b.util.ParseUtil;

/**
 * 小数显示,如果超出部分,四舍五入显示
 * 
 */
public class MoneyUtil {
	
	public static String getFormatMoney(String money) {
		String formatMoney = "";
		try {
			if (null != money && !money.equals("")) {
				float nowMoney = ParseUtil.toFloat(money);
				// For example, "12.345" becomes "12.35" by rounding; the default locale decides
				// the decimal separator.
				formatMoney = String.format("%.2f", nowMoney);
			}
		} catch (Exception e) {
		}
		return formatMoney;
	}

	public static String getFormatMoney(float nowMoney) {
		String formatMoney = String.format("%.2f", nowMoney);
		return formatMoney;
	}

	public static String getFormatMoney(String money, String patern) {
		String formatMoney = "";
		try {
			if (null != money && !money.equals("")) {
				// The raw string is handed to the pattern, so the pattern needs %s; a numeric
				// conversion such as %.2f throws and yields an empty string.
				formatMoney = String.format(patern, money);
			}
		} catch (Exception e) {
		}
		return formatMoney;
	}

}
