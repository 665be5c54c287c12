/*
 * Holds a shop's profile and whether the user has collected it. is_collect is stored as an int
 * code, and isCollected and setCollect translate it to and from a boolean through STATUS_YES and
 * STATUS_NO.
 */
package com.sytalio.tuan.entity.brandstreet;

import java.io.Serializable;

/**
 * 商家资料
 */
public class ShopResp implements Serializable {

    public static final int STATUS_NO = 0;
    public static final int STATUS_YES = 1;

    // --------------------------服务器数据----------------------------------------
    public int shop_id; //商家id
    public String name = "";
    public String image = ""; //商家图片
    public String slogan = ""; //商家经营范围

    public String desc = "";
    /**
     * Unlike the other strings this has no default, so it is null until assigned and toString then
     * prints null.
     */
    public String telphone; //客服电话
    public int is_collect; //是否收藏品牌

    public ShopResp() {
        name = "";
        image = "";
        slogan = "";
        desc = "";
    }


    // -----------------------客户端数据---------------------------------------

    public boolean isCollected() {
        // Only code 1 counts as collected; 0 or any other code, such as 2, gives false.
        return is_collect == STATUS_YES;
    }

    public void setCollect(boolean isCollect) {
        // Writes 1 for true and 0 for false, so a later isCollected returns the same boolean.
        this. is_collect = isCollect ? STATUS_YES : STATUS_NO;
    }

    @Override
    public String toString() {
        return "ShopResp{" +
                "shop_id='" + shop_id + '\'' +
                "name='" + name + '\'' +
                "image='" + image + '\'' +
                "slogan='" + slogan + '\'' +
                "desc='" + desc + '\'' +
                "telphone='" + telphone + '\'' +
                '}';
    }
}
