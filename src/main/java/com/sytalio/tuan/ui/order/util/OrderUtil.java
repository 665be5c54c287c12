/*
 * Turns an order status code into display text by indexing a string-array resource loaded once
 * when the class loads; an index outside the array falls back to a fixed default string.
 */
package com.sytalio.tuan.ui.order.util;

import com.gm.b.util.ResourceUtil;
import com.sytalio.tuan.R;

public class OrderUtil {
    static String[] orderStatusArray = ResourceUtil.getStringArray(R.array.order_status);

    public static String getOrderStatus(int status) {
        String orderStatus = "已取消";
        try {
            orderStatus = orderStatusArray[status];
        } catch (Exception e) {

        }
        return orderStatus;
    }
}
