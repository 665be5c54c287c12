/*
 * The reply to PostageReq. postage is the overall fare as a float, and shop_postage lists the
 * per-shop entries; toString prints only the total.
 */
package com.sytalio.tuan.entity.order;

import java.io.Serializable;
import java.util.ArrayList;

public class PostageResp implements Serializable {
    public float postage; // 总运费
    public ArrayList<PostageItemModel> shop_postage;

    @Override
    public String toString() {
        return "PostageResp{" +
                "postage=" + postage +
                '}';
    }
}
