/*
 * Holds one second-level category within a CategoryResp, with its own list of ThreeLevel children
 * beneath it.
 */
package com.sytalio.tuan.entity.category;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 二级分類
 */
public class TwoLevel implements Serializable {
    public int id;
    public String name = "";
    /**
     * Starts as an empty list, so code that walks the tree can iterate it without a null check.
     */
    public ArrayList<ThreeLevel> threelevel = new ArrayList<>();

    @Override
    public String toString() {
        return "TwoLevel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", threelevel=" + threelevel +
                '}';
    }
}
