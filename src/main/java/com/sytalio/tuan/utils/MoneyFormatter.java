/*
 * Formats money amounts to two decimals from strings, floats or integer cents, and can prefix the
 * currency symbol string resource.
 */
package com.sytalio.tuan.utils;

import com.gm.b.util.ParseUtil;
import com.gm.b.util.ResourceUtil;
import com.sytalio.tuan.R;

import java.text.DecimalFormat;

public class MoneyFormatter {

    /**
     * 金额保留两位小数  ，‘3’ -> ‘3.00’
     */
    public static String formatPrice(String price) {
        String priceStr = "";
        // Null or empty input, or any exception while parsing or formatting, yields "".
        if (price != null && !price.equals("")) {

            try {
                float firstPrice = ParseUtil.toFloat(price);
                // String.format uses the default locale, so the decimal separator can differ
                // between devices.
                priceStr = String.format("%.2f", firstPrice);
            } catch (Exception e) {
            }
        }
        return priceStr;
    }

    public static String formatPrice(float price) {
        return String.format("%.2f", price);
    }

    public static String formatCents(int centAmount) {
        DecimalFormat df = new DecimalFormat("0.00");
        // 1999 cents gives "19.99"; the division is done in float before DecimalFormat rounds to
        // two places.
        return df.format(centAmount / 100f);
    }

    public static String formatPriceWithSymbol(String price) {
        return formatPriceWithSymbol(ParseUtil.toFloat(price));
    }

    public static String formatPriceWithSymbol(float price) {
        return ResourceUtil.getString(R.string.money_symbol) + String.format("%.2f", price);
    }

}
