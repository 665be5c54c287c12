/*
 * Serializable keyword entry holding a title, a url and a checked flag; the keyword layout shows
 * the title and tags each chip with it.
 */
package com.sytalio.lib.views;

import java.io.Serializable;

/**
 * 类描述：实体类
 */
public class NovelKeyWordItem implements Serializable {

    public String title;
    public String url;
    public boolean isChecked;

    @Override
    public String toString() {
        return "NovelKeyWordItem{" +
                "title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
