/*
 * Serializable pair of id and url strings from an upload reply, both printed by toString.
 */
package com.sytalio.tuan.entity.publish_circle;

import java.io.Serializable;

public class UploadResp implements Serializable {

    public String id;
    public String url;

    @Override
    public String toString() {
        return "UploadResp{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
