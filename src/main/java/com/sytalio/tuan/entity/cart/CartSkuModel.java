/*
 * Holds the SKU id and name of a cart goods line. Both are empty strings rather than null, and the
 * constructor sets them to empty again.
 */
package com.sytalio.tuan.entity.cart;

import java.io.Serializable;

/**商品SKU信息*/
public class CartSkuModel implements Serializable {
    public String id = "";
    public String name = "";

    public CartSkuModel() {
        id = "";
        name = "";
    }

    @Override
    public String toString() {
        return "CartSkuModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
