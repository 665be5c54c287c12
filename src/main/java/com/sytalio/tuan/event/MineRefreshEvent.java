package com.sytalio.tuan.event;

/**
 * An order changed (submitted, paid, cancelled, received); the cart, order lists, the mine tab
 * and web pages refresh. type says what happened, orderId which order.
 */
public class MineRefreshEvent {

    /** An order was submitted or paid; the web page reloads. */
    public static final int TYPE_FIRST = 1;
    /** A payment was left unpaid; the web page is told so. */
    public static final int TYPE_SECOND = 2;

    public static final int PAY_SUCCESS = TYPE_FIRST;
    public static final int PAY_CANCEL = TYPE_SECOND;
    /** Cancelled or refunded. */
    public static final int ORDER_STATUS_CHANGED = 3;
    public static final int RECEIVED = 4;
    public static final int TYPE_CONFIRM_RECEIPT = RECEIVED;

    public int type;
    public String orderId;
    /** The same order id, under the name some subscribers read. */
    public String data;

    public MineRefreshEvent(int type, String orderId) {
        this.type = type;
        this.orderId = orderId;
        this.data = orderId;
    }
}
