/*
 * Purchase-limit details for a SKU: description, limit price, limit count and a validity window.
 */
package com.sytalio.tuan.entity.goods;

import com.sytalio.tuan.utils.MoneyFormatter;

import java.io.Serializable;

public class GoodsPurchaseModel implements Serializable {
    public String description;
    public String purchase_price;
    public String limit_num;
    public String start_date;
    public long end_date;

    /**
     * 是否过期
     */
    public boolean isTimePassed() {

        // end_date holds seconds; multiplying by 1000L turns it into milliseconds before comparing
        // with the current time. An end_date of 1700000000 becomes 1700000000000 ms, and an
        // end_date left at 0 counts as passed.
        return System.currentTimeMillis() > end_date * 1000L;
    }

    public String getPrice() {
        // Formats the purchase_price string through MoneyFormatter for display.
        return MoneyFormatter.formatPrice(purchase_price);
    }

    @Override
    public String toString() {
        return "GoodsPurchaseModel{" +
                "description='" + description + '\'' +
                ", purchase_price='" + purchase_price + '\'' +
                ", limit_num='" + limit_num + '\'' +
                ", start_date='" + start_date + '\'' +
                ", end_date='" + end_date + '\'' +
                '}';
    }
}
