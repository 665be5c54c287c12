package com.sytalio.tuan.event;

import com.gm.photo.choose.bean.PublishType;

/**
 * Publishing state: index 4369 (0x1111) a post was published, 8738 (0x2222) publishing was
 * cancelled; type is what was being published.
 */
public class PublishHolder {

    public int index;
    public PublishType type;

    public PublishHolder(int index) {
        this.index = index;
    }

    public PublishHolder(int index, PublishType type) {
        this.index = index;
        this.type = type;
    }
}
