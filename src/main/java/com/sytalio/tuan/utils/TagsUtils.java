/*
 * Finds #tag# spans in a string and returns the indexes of their delimiting # marks as a flat list
 * of start/end pairs, which getTag can cut out with substring.
 */
package com.sytalio.tuan.utils;

import java.util.ArrayList;
import java.util.List;

public class TagsUtils {

	/**
	 * # # 包含的index
	 */
	public static List<Integer> getStringIndex(String str) {
		List<Integer> tagsbeanlist = new ArrayList<Integer>();
		List<Integer> tempList = new ArrayList<Integer>();

		// str must be non-null; the loop reads s[i+1], so it stops one short of the end.
		char[] s = str.toCharArray();

		int i = 0;
		// s[i]为'#'且s[i+1]不是'#'时, i为开头; s[i]不是'#'且s[i+1]为'#'时, i+1为结尾.
		for (i = 0; i < s.length - 1; i++) {
			if ('#' == s[i] && '#' != s[i + 1]) {

				// When one # both ends a non-# run and starts another, the same index is recorded
				// only once. For example, "a#bc#d" yields [1,4].
				if (tagsbeanlist.size() > 0
						&& tagsbeanlist.get(tagsbeanlist.size() - 1) != i) {
					tagsbeanlist.add(i);
				} else if (tagsbeanlist.size() == 0) {
					// 第一次开头.
					tagsbeanlist.add(i);
				}

			}

			else if (('#' != s[i] && '#' == s[i + 1])) {

				if (tagsbeanlist.size() > 0
						&& tagsbeanlist.get(tagsbeanlist.size() - 1) != i + 1) {
					tagsbeanlist.add(i + 1);
				} else if (tagsbeanlist.size() == 0) {
					// 第一次结尾.
					tagsbeanlist.add(i + 1);
				}
			}

		}

		// ## #, 结束的时候误报某个string只有单个#的情况
		if (tagsbeanlist.size() > 0 && tagsbeanlist.size() % 2 != 0) {
			// An odd count means the last # had no partner, so it is dropped.
			tagsbeanlist.remove(tagsbeanlist.size() - 1);
		}

		for (i = 0; i < tagsbeanlist.size(); i += 2) {
			int start = tagsbeanlist.get(i);
			int end = tagsbeanlist.get(i + 1);

			// A gap of 1 comes from adjacent marks with nothing between them: "a##b" records [1,2]
			// and is excluded.
			if (end - start > 1) {
				// 排除单一的# ##这种情况
				tempList.add(start);
				tempList.add(end);
			}
		}

		return tempList;
	}

	/**
	 * str 原字符; start 起始下标; end 末尾下标 .<br/>
	 * ps: 第一个下标是从0开始
	 * 
	 * @return 获取两个下标之间的字符串
	 */
	public static String getTag(String str, int start, int end) {
		// With a pair from getStringIndex the result keeps the opening # and drops the closing
		// one, e.g. "a#bc#d" with 1,4 gives "#bc". It throws if the indexes are out of range or
		// start exceeds end.
		return str.substring(start, end);
	}

}
