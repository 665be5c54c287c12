/*
 * Event pairing an order id with a status; the TYPE codes 0 to 2 are static but not final, so
 * other code can reassign them.
 */
package com.sytalio.tuan.event;

public class OrderStatusUpdateEvent {
    public int status;
    public String orderId;
    public static int TYPE_PAY_TO_SEND = 0;
    public static int TYPE_SEND_TO_RECEIVE = 1;
    public static int TYPE_DELETE = 2;//删除订单

    public OrderStatusUpdateEvent(int status, String orderId) {
        this.status = status;
        this.orderId = orderId;
    }
}
