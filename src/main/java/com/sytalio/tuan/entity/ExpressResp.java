/*
 * Serializable shipment reply with a tracking number, courier company and status code; the two
 * strings default to empty rather than null.
 */
package com.sytalio.tuan.entity;

import java.io.Serializable;

public class ExpressResp implements Serializable{
    public String action_no = "";//快递单号
    public String kdgs = "";//快递公司
    public int status;


    @Override
    public String toString() {
        return "ExpressResp{" +
                "action_no='" + action_no + '\'' +
                "kdgs='" + kdgs + '\'' +
                "status='" + status + '\'' +
                '}';
    }
}
