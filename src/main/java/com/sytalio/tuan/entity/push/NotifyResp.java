/*
 * Serializable notification payload with an int type, a mark string, text content and a user id.
 * toString prints every field for logging.
 */
package com.sytalio.tuan.entity.push;

import java.io.Serializable;

public class NotifyResp implements Serializable {

    public int type;
    public String mark;
    public String content;
    public int uid;

    @Override
    public String toString() {
        return "NotifyResp{" +
                "type=" + type +
                ", mark='" + mark + '\'' +
                ", content='" + content + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
