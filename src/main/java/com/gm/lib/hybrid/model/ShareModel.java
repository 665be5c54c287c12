/*
 * Serializable holder of title, content, url and image strings, with no logic beyond a toString
 * that prints each field as name='value'.
 */
package com.gm.lib.hybrid.model;

import java.io.Serializable;

/**
 * 混合app中分享对象
 */
public class ShareModel implements Serializable {

    public String title;
    public String content;
    public String url;
    public String image;

    @Override
    public String toString() {
        return "ShareModel{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
