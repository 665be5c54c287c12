/*
 * Reply to posting a comment; it carries only the new comment_id.
 */
package com.sytalio.tuan.entity.comment;

import java.io.Serializable;

/**
 * 发表评论
 */
public class CommentResp implements Serializable {

    public int comment_id;

    @Override
    public String toString() {
        return "CommentResp{"
                + "comment_id='" + comment_id + '\''
                + '}';
    }

}
