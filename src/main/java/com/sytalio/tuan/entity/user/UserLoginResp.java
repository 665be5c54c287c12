/*
 * Holds the uid and login token from a sign-in reply; both UserLoginReq and UserThirdLoginReq
 * parse into it.
 */
package com.sytalio.tuan.entity.user;

import java.io.Serializable;

public class UserLoginResp implements Serializable {
    public String uid; // string   用户UID
    public String token; // string   用户登录标示

    @Override
    public String toString() {
        return "UserLoginResp{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
