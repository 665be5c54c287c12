/*
 * Holds one entry of a scrolling picture set: a title, image, type code, params string and weight,
 * with the strings starting empty rather than null and toString listing all five fields.
 */
package com.sytalio.tuan.entity.banner;

import java.io.Serializable;

/**
 * 图片滚动
 */
public class PictureConfigResp implements Serializable {

    public String title="";
    public String image="";
    public int type;
    public String params="";
    public int weight;

    @Override
    public String toString() {
        return "PictureConfigResp{" +
                "title='" + title + '\'' +
                "image='" + image + '\'' +
                "type='" + type + '\'' +
                "params='" + params + '\'' +
                "weight='" + weight + '\'' +
                '}';
    }
}
