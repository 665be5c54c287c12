/*
 * Serializable like state of one share: its id, its like count and whether it is liked.
 */
package com.sytalio.tuan.entity.sharecircle;

import java.io.Serializable;

public class PraiseModel implements Serializable {

    public int share_id;
    public int likecount;
    public boolean is_like;

    /**
     * Only the flag changes here; likecount is not touched.
     */
    public void setIsLike(boolean is_like) {
        this.is_like = is_like;
    }


    @Override
    public String toString() {
        return "PraiseModel{" +
                "likecount=" + likecount +
                ", is_like=" + is_like +
                ", share_id=" + share_id +
                '}';
    }
}
