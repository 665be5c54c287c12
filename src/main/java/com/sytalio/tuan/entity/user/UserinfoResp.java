/*
 * Holds a user's profile and follow and fan counts from the user info reply. Gender and follow
 * state are int flags, read through isSexMale and isFollow. setFollow rewrites the follow flag, so
 * a follow change can update this object in place without a new request. The string fields start
 * empty rather than null.
 */
package com.sytalio.tuan.entity.user;

import java.io.Serializable;

public class UserinfoResp implements Serializable {
    public static final int STATUS_YES = 1;
    public static final int STATUS_NO = 0;

    public int uid; // integer   用户UID
    public String username = ""; // string   用户名
    public String avatar = ""; // string   用户头像
    public String nickname = ""; // string   用户昵称
    public String summary = ""; // string   用户签名
    public int followcount; // 关注数量
    public int fanscount; // 粉丝数量
    /**
     * Only 1 reads as male in isSexMale, so any other value, including 0 when the field is unset,
     * gives false.
     */
    public int gender; // 性别，1为男
    public int is_follow; // 用户是否关注，1：关注，0：未关注
    public String province = ""; // string   用户所在的省
    public String city = ""; // string   用户所在的市
    public String birthday = ""; // string   用户生日

    public boolean isSexMale() {
        return gender == 1;
    }

    /**
     * Compares against STATUS_YES alone, so an unexpected value such as 2 reads as not following.
     */
    public boolean isFollow() {
        return is_follow == STATUS_YES;
    }

    /**
     * Writes 1 or 0, so isFollow afterwards returns the boolean that was passed in.
     */
    public void setFollow(boolean follow) {
        is_follow = follow ? STATUS_YES : STATUS_NO;
    }

    @Override
    public String toString() {
        return "UserinfoResp{" +
                "uid=" + uid +
                ", username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", summary='" + summary + '\'' +
                ", followcount=" + followcount +
                ", fanscount=" + fanscount +
                ", gender=" + gender +
                ", is_follow=" + is_follow +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", birthday='" + birthday + '\'' +
                '}';
    }
}
