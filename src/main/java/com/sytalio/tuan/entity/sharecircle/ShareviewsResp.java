/*
 * Serializable view-count reply with no fields. toString prints only the class name and braces.
 */
package com.sytalio.tuan.entity.sharecircle;

import java.io.Serializable;

public class ShareviewsResp implements Serializable {

    @Override
    public String toString() {
        return "ShareviewsResp{" +
                '}';
    }
}
