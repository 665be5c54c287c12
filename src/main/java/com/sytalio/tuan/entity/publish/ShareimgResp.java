package com.sytalio.tuan.entity.publish;

import java.io.Serializable;

/**
 * No fields, so nothing of the response body is kept.
 */
public class ShareimgResp implements Serializable {

    @Override
    public String toString() {
        return "ShareimgResp{}";
    }
}
