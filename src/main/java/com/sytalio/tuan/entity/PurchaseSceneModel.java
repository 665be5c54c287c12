package com.sytalio.tuan.entity;

import java.io.Serializable;

/**
 * 抢购场次: one time-spike scene. All times are epoch seconds; now_time is the server time, which
 * the screen advances by one each second.
 */
public class PurchaseSceneModel implements Serializable {
    public int id;
    public long start_date;
    public long end_date;
    public long now_time;

    /** The sale has started and not yet ended. */
    public boolean isCurrent() {
        return now_time >= start_date && now_time < end_date;
    }

    public boolean isFinish() {
        return now_time >= end_date;
    }

    @Override
    public String toString() {
        return "PurchaseSceneModel{" +
                "id=" + id +
                ", start_date=" + start_date +
                ", end_date=" + end_date +
                ", now_time=" + now_time +
                '}';
    }
}
