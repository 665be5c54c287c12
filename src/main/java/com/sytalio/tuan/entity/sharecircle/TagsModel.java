/*
 * Tag item that adds a numeric id and type to NovelKeyWordItem. toString prints only these two,
 * not the inherited fields.
 */
package com.sytalio.tuan.entity.sharecircle;

import com.sytalio.lib.views.NovelKeyWordItem;

import java.io.Serializable;

public class TagsModel extends NovelKeyWordItem implements Serializable{

    public int id;
    public int type;

    @Override
    public String toString() {
        return "TagsModel{" +
                "id=" + id +
                ", type=" + type +
                '}';
    }
}
