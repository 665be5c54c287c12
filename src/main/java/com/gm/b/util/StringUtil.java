package com.gm.b.util;

public class StringUtil {

	/**
	 * 判断字符串是否为 null 或只含空白
	 * 
	 * @param string
	 * @return
	 */
	public static boolean isBlank(String string) {
		return string == null || "".equals(string.trim());
	}

	/**
	 * 格式化字符串. 用法见 {@link String#format(String, Object...)}
	 * 
	 * @param id
	 * @param arg
	 * @return
	 */
	public static String formatString(int id, Object... arg) {
		// Null varargs return "" without reading the resource; String.format uses the default
		// locale.
		return arg != null ? String.format(ResourceUtil.getString(id), arg) : "";
	}

	/**
	 * 取得指定数组内的字符串。
	 * 
	 * @param strArrayId
	 * @param index
	 * @return
	 */
	public static String getStringArrayItem(int strArrayId, int index) {
		String strItem = "";
		// Negative ids or indexes are logged and give "" instead of an exception.
		if (strArrayId < 0 || index < 0) {
			Logger.e("getStrInArray error arrayRes = %s position = %s",
					strArrayId, index);
			return strItem;
		}

		String[] str = ResourceUtil.getStringArray(strArrayId);
		int size = str.length;
		// An index past the end gives "" instead of an exception.
		if (str == null || size == 0 || index >= str.length) {
			return strItem;
		}

		strItem = str[index];
		return strItem;
	}
}
