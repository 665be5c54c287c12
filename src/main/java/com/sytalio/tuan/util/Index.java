/*
 * Returns increasing ints from a shared static counter, starting at 2.
 */
package com.sytalio.tuan.util;

/**
 * 自增 index
 */
public class Index {
	static int index = 1;

	public static final int index() {
		return ++index;
	}
}
