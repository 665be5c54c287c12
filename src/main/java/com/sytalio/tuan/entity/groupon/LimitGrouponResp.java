/*
 * Carries an id and an image from the /limit-groupon reply. toString labels the image value as
 * goods_img.
 */
package com.sytalio.tuan.entity.groupon;

import java.io.Serializable;

public class LimitGrouponResp implements Serializable {
    public String id = "";
    public String image = "";

    @Override
    public String toString() {
        return "LimitGrouponResp{" +
                "id=" + id +
                ", goods_img='" + image + '\'' +
                '}';
    }
}
