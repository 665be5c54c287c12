/*
 * Pairs a payment method key string with int ids for its label text and its image.
 */
package com.sytalio.tuan.entity.order;

public class PayMethodModel {
    public String key;
    public int textRes;
    public int imgRes;
}
