/*
 * Holds one user in a fan or follow list. The follow state is stored as an int and read or written
 * through isFollow and setFollow.
 */
package com.sytalio.tuan.entity.user;

import java.io.Serializable;

public class FollowlistResp implements Serializable {

    public static final int STATUS_YES = 1;
    public static final int STATUS_NO = 0;
    public int uid; // integer     用户UID
    /**
     * The string fields start empty rather than null.
     */
    public String nickname = ""; // string   用户昵称
    public String avatar = ""; // string   用户头像
    public String grouptitle = "" ;// string   用户标题
    public int is_follow; // 用户是否关注，1：关注，0：未关注
    /**
     * Only 1 counts as following; any other number reads as not following.
     */
    public boolean isFollow() {
        return is_follow == STATUS_YES;
    }

    public void setFollow(boolean follow) {
        is_follow = follow ? STATUS_YES : STATUS_NO;
    }
    @Override
    public String toString() {
        return "FollowlistResp{" +
                "uid=" + uid +
                ", nickrname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", grouptitle='" + grouptitle + '\'' +
                ", is_follow=" + is_follow +
                '}';
    }
}
