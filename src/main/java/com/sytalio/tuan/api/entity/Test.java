/*
 * Prints a fixed label to standard output and does nothing else.
 */
package com.sytalio.tuan.api.entity;

public class Test {
	public static void main(String[] args) {
		System.out.print("set alerm time is:");
	}
}
