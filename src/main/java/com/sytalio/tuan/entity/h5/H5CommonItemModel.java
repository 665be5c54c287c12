/*
 * A Serializable bag of optional identifiers and options handed over from an H5 page, so it can be
 * written to a serialization stream. Every string field starts as null, and visible starts as
 * false.
 */
package com.sytalio.tuan.entity.h5;

import java.io.Serializable;

/**
 * h5 页面跳转通用Model
 */
public class H5CommonItemModel implements Serializable {
    public String goodsId;
    public String brandId;
    public String categoryId;
    public String activityId;
    public String userId;
    public String orderId;
    public String tab;
    public String keyword;
    public String message;
    public String orderStatus;
    /**
     * visible is the only field that is not a string. toString prints it unquoted, while the
     * string fields are quoted and print as null when unset.
     */
    public boolean visible;

    @Override
    public String toString() {
        return "H5CommonItemModel{" +
                "goodsId='" + goodsId + '\'' +
                ", brandId='" + brandId + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", activityId='" + activityId + '\'' +
                ", userId='" + userId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", tab='" + tab + '\'' +
                ", keyword='" + keyword + '\'' +
                ", message='" + message + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", visible=" + visible +
                '}';
    }
}
