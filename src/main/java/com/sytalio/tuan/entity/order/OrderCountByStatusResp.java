/*
 * Holds the order counts returned by /ordernums as one int per status. Any count missing from the
 * reply stays 0.
 */
package com.sytalio.tuan.entity.order;

import java.io.Serializable;

public class OrderCountByStatusResp implements Serializable {
    public int nopay;
    public int paid;
    public int send;
    public int nocomment;

    @Override
    public String toString() {
        return "OrderCountByStatusResp{" +
                "nopay=" + nopay +
                ", paid=" + paid +
                ", send=" + send +
                ", nocomment=" + nocomment +
                '}';
    }
}
