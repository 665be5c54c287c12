package com.sytalio.tuan.event;

import com.sytalio.tuan.entity.sharecircle.TagsModel;

/**
 * A tag was picked for the post being written.
 */
public class TagsHolder {

    public TagsModel tags;

    public TagsHolder(TagsModel tags) {
        this.tags = tags;
    }
}
