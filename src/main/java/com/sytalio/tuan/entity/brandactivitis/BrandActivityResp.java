/*
 * Describes a brand activity with name, image, logo and description strings that start empty, plus
 * start and end dates.
 */
package com.sytalio.tuan.entity.brandactivitis;

import java.io.Serializable;

/**
 * 品牌活动
 */
public class BrandActivityResp implements Serializable {

    public String name = "";
    public String image = "";
    /**
     * Both dates are plain ints that this class never converts, and toString prints them as
     * numbers inside quotes.
     */
    public int start_date;
    public int end_date;
    public String logo = "";
    public String desc = "";


    @Override
    public String toString() {
        return "BrandActivityResp{" +
                "name='" + name + '\'' +
                "image='" + image + '\'' +
                "start_date='" + start_date + '\'' +
                "end_date='" + end_date + '\'' +
                "logo='" + logo + '\'' +
                "desc='" + desc + '\'' +
                '}';
    }
}
