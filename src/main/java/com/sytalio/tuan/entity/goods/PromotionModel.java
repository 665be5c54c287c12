/*
 * Promotion entry of an id and a description. desc starts empty, so toString prints no null for it
 * unless it is reassigned.
 */
package com.sytalio.tuan.entity.goods;

import java.io.Serializable;

/**
 * 促销活动 bean
 */

public class PromotionModel implements Serializable {
    public int id;
    public String desc = "";    // 描述内容

    @Override
    public String toString() {
        return "PromotionModel{" +
                "id=" + id +
                ", desc='" + desc + '\'' +
                '}';
    }
}
