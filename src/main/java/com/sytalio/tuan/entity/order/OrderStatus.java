/*
 * Int codes for order states. OrderListReq sends one of them as its status filter, where 0 means
 * all orders.
 */
package com.sytalio.tuan.entity.order;

public class OrderStatus {

    static public final int ORDER_ALL = 0;
    static public final int ORDER_WAIT_PAY = 1; //待付款
    static public final int ORDER_WAIT_SEND = 2;//待发货

    static public final int ORDER_WAIT_RECEIVE = 3;//待收货
    static public final int ORDER_HAVE_SEND = 4;
    static public final int ORDER_WAIT_COMMENT = 4;//待评论
    static public final int ORDER_FINISH = 5;//已完成

    static final public int ORDER_CANCEL = 6;//已取消
}
