/*
 * One collected brand as returned by the brand collection list, parsed from an array in the reply
 * to CollectBrandlistReq. String fields start empty so display code can use them before the server
 * fills them in.
 */
package com.sytalio.tuan.entity.collect;

import java.io.Serializable;

/**
 * 品牌收藏列表
 */
public class CollectBrandlistResp implements Serializable {

    public int id;
    public int uid;
    public int brand_id;
    public String brand_name = "";
    public String logo = "";

    @Override
    public String toString() {
        return "CollectBrandlistResp{" +
                "id='" + id + '\'' +
                "uid='" + uid + '\'' +
                "brand_id='" + brand_id + '\'' +
                "brand_name='" + brand_name + '\'' +
                "logo='" + logo + '\'' +
                '}';
    }
}
