package com.sytalio.tuan.event;

/**
 * A text value; the order screen uses it for the cp_id of the coupon group being chosen.
 */
public class TextHolder {

    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
