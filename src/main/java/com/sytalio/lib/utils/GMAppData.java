/*
 * Holds one mutable global debug flag, false until some code sets it.
 */
package com.sytalio.lib.utils;

public class GMAppData {
    public static boolean DEBUG = false;
}
