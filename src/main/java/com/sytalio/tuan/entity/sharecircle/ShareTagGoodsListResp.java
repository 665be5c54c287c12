/*
 * Serializable entry with a name, url and brand id. Its string fields start empty, and toString
 * leaves out url.
 */
package com.sytalio.tuan.entity.sharecircle;

import java.io.Serializable;

public class ShareTagGoodsListResp implements Serializable {

    public String name = "";
    public String url = "";
    public int brand_id;

    @Override
    public String toString() {
        return "ShareTagGoodsListResp{" +
                "brand_id=" + brand_id +
                ", name='" + name + '\'' +
                '}';
    }
}
