/*
 * Tag item that adds a numeric id to NovelKeyWordItem. toString also prints the title field it
 * inherits from that base class.
 */
package com.sytalio.tuan.entity.publish_circle;

import com.sytalio.lib.views.NovelKeyWordItem;

import java.io.Serializable;

public class TaglistResp extends NovelKeyWordItem implements Serializable {
    public int id;

    @Override
    public String toString() {
        return "TaglistResp{" +
                "id=" + id +
                ", title='" + title + '\'' +
                '}';
    }
}
