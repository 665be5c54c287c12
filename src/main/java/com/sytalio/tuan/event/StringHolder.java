package com.sytalio.tuan.event;

/**
 * A text for the screen's title, e.g. the brand activity name once it has loaded.
 */
public class StringHolder {

    public String text;

    public StringHolder(String text) {
        this.text = text;
    }
}
