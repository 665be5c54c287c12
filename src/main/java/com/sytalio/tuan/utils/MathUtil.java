package com.sytalio.tuan.utils;

import java.math.BigDecimal;

/**
 * Rounding of money amounts.
 */
public class MathUtil {

    /**
     * Rounds half up to the given number of decimals, e.g. round(3.456, 2) = 3.46.
     */
    public static double round(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
