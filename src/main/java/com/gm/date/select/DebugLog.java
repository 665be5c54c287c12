package com.gm.date.select;

/**
 * Debug logging hooks; they currently do nothing.
 */
final class DebugLog {

    public static void log(String msg) {
    }

    public static void log(String msg, Object... param) {
    }
}
