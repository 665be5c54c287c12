/*
 * Holds the id the server returns after a video push, with a toString that prints that id.
 */
package com.sytalio.tuan.entity.upload;

import java.io.Serializable;

public class PushVideoResp implements Serializable {
    public String id; // string   上传成功后返回的id

    @Override
    public String toString() {
        return "PushVideoResp{" +
                "id='" + id + '\'' +
                '}';
    }
}
