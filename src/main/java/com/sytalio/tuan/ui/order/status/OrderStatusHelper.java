/*
 * Maps an order status code to its display name by indexing a resource string array loaded once,
 * falling back to a fixed cancelled label when the index is out of range.
 */
package com.sytalio.tuan.ui.order.status;

import com.gm.b.util.ResourceUtil;
import com.sytalio.tuan.R;

public class OrderStatusHelper {
    static String[] statusNames = ResourceUtil.getStringArray(R.array.order_status);

    public static String getStatusText(int status) {
        String result = "已取消";
        try {
            result = statusNames[status];
        } catch (Exception e) {
        }
        return result;
    }
}
