/*
 * Parses strings to long, int or float and returns zero instead of throwing when the text is null
 * or malformed.
 */
package com.gm.b.util;

/**
 * Parse String to number which format is confirm
 * 
 */
public class ParseUtil {

    public static long toLong(String value) {
        // Zero is also a real parse result, so the return value alone cannot tell "0" from a
        // failure.
        long number = 0;
        try {
            number = Long.parseLong(value);
        } catch (Exception e) {
            // Failures are only logged, and that log is silent when debug output is off.
            Logger.e(e.getMessage());
        }
        return number;
    }

    public static int toInt(String value) {
        int number = 0;
        try {
            number = Integer.parseInt(value);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return number;
    }

    public static float toFloat(String value){
        float result=0.0f;
        try {
            result=Float.parseFloat(value);
        } catch (Exception e) {
           Logger.e(e.getMessage());
        }
        return result;
    }
}
