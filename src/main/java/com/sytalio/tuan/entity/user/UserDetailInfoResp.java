/*
 * Holds a username, nickname and avatar from the detail info reply. The fixed serialVersionUID
 * keeps serialized copies readable while the fields stay compatible.
 */
package com.sytalio.tuan.entity.user;

import java.io.Serializable;

public class UserDetailInfoResp implements Serializable {
    public static final long serialVersionUID = 1L;
    public String username;
    public String nickname;
    public String avatar;

    @Override
    public String toString() {
        return "UserDetailInfoResp{" +
                "username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
