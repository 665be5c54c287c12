/*
 * Holds one feed entry: a type tag, an id and its content as an InfoModel, which extends
 * ShareCircleBaseModel.
 */
package com.sytalio.tuan.entity.user;

import java.io.Serializable;

public class EventResp implements Serializable {
    public int type; // integer   动态类型标识
    public int id; // integer   动态ID
    public InfoModel info; // object   内容

    @Override
    public String toString() {
        return "EventResp{" +
                "type=" + type +
                ", id=" + id +
                ", info=" + info +
                '}';
    }
}
