/*
 * Serializable id and name pair. Both fields start as empty strings, so toString prints no null
 * unless they are reassigned.
 */
package com.sytalio.tuan.entity.goods;

import java.io.Serializable;

public class AddressModel implements Serializable {
    public String id = "";
    public String name = "";

    @Override
    public String toString() {
        return "AddressModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
