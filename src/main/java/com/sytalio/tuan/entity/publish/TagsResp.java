/*
 * Serializable tag entry with a string id and title, the element type parsed for TagsReq.
 */
package com.sytalio.tuan.entity.publish;

import java.io.Serializable;

public class TagsResp implements Serializable {

    public String id;
    public String title;
}
