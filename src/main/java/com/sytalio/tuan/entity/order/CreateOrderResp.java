/*
 * The reply to CreateOrderReq. order_id holds the id the reply returns and stays null when the
 * reply has none.
 */
package com.sytalio.tuan.entity.order;

import java.io.Serializable;

public class CreateOrderResp implements Serializable {
    public String order_id;

    @Override
    public String toString() {
        return "CreateOrderResp{" +
                "order_id='" + order_id + '\'' +
                '}';
    }
}
