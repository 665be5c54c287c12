/*
 * Serializable holder of five public string fields with no behaviour beyond toString, which prints
 * each field as name='value', so a null field shows as 'null'.
 */
package com.gm.lib.hybrid.model;

import java.io.Serializable;

/**
 * 混合app中通用对象
 */
public class H5CommonItemModel implements Serializable {

    public String tab;
    public String keyword;
    public String message;
    public String orderId;
    public String uid;

    @Override
    public String toString() {
        return "H5CommonItemModel{" +
                "tab='" + tab + '\'' +
                ", keyword='" + keyword + '\'' +
                ", message='" + message + '\'' +
                ", orderId='" + orderId + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
