/*
 * Holds one top-level category parsed from a response, with its second-level children in twolevel;
 * fields start as zero, empty string and an empty list.
 */
package com.sytalio.tuan.entity.category;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分类列表
 */
public class CategoryResp implements Serializable {
    public int id;
    public String name = "";
    public ArrayList<TwoLevel> twolevel = new ArrayList<>();

    @Override
    public String toString() {
        // Fields are joined with no separator between them, and each value is wrapped in single
        // quotes.
        return "CategoryResp{" +
                "id='" + id + '\'' +
                "name='" + name + '\'' +
                "twolevel='" + twolevel + '\'' +
                '}';
    }
}
