package com.gm.login.entity.user;

import java.io.Serializable;

public class WXUserInfoModel implements Serializable {

    /**
     * Both fields start empty so a partly filled model prints and reads without null checks.
     */
    public String nickname = "";

    public String headimgurl = "";

    @Override
    public String toString() {
        return "WXUserInfoModel{" +
                "nickname='" + nickname + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                '}';
    }
}
