/*
 * List row for a share-circle post, holding every base post field plus the comments attached to
 * it.
 */
package com.sytalio.tuan.entity.sharecircle;

import java.util.ArrayList;

public class SharelistResp extends ShareCircleBaseModel {

    /**
     * Starts as an empty list, so a row without comments can be iterated without a null check.
     */
    public ArrayList<SharecomlistResp> comlist = new ArrayList<>();

    @Override
    public String toString() {
        // Repeats every base field by hand, so a field added to ShareCircleBaseModel must also be
        // added here to appear.
        return "SharelistResp{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", images=" + images +
                ", imgs1=" + imgs1 +
                ", imgs2=" + imgs2 +
                ", imgs3=" + imgs3 +
                ", tages=" + tages +
                ", likecount=" + likecount +
                ", viewcount=" + viewcount +
                ", comcount=" + comcount +
                ", created=" + created +
                ", userid=" + userid +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", is_follow=" + is_follow +
                ", is_like=" + is_like +
                "comlist=" + comlist +
                '}';
    }
}
