/*
 * Has no fields, so parsing a reply into it keeps no data.
 */
package com.sytalio.tuan.entity.order;

import java.io.Serializable;

public class CancelOrderResp implements Serializable {
    @Override
    public String toString() {
        return "CancelOrderResp{}";
    }
}
