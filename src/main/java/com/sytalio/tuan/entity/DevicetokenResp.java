/*
 * Empty serializable reply for the device-token request; it carries no fields.
 */
package com.sytalio.tuan.entity;

import java.io.Serializable;

public class DevicetokenResp implements Serializable {

    @Override
    public String toString() {
        return "DevicetokenResp{}";
    }
}
