/*
 * One shipment tracking entry: two time strings and the description text, all null until assigned.
 */
package com.sytalio.tuan.entity.express;

import java.io.Serializable;

/**
 * 物流信息
 */
public class ExpressinfoResp implements Serializable {

    public String time;
    public String ftime;
    public String context;

    @Override
    public String toString() {
        return "ExpressinfoResp{" +
                "time='" + time + '\'' +
                ", context='" + context + '\'' +
                ", ftime='" + ftime + '\'' +
                '}';
    }
}
