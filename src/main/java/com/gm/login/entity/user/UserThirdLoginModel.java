/*
 * Holds the plat, openid, token and type values that ThirdPartyLoginRequest.toModel copies. Being
 * Serializable, an instance can be stored or passed on after the request object is gone.
 */
package com.gm.login.entity.user;

import java.io.Serializable;

public class UserThirdLoginModel implements Serializable {
    public String plat;
    public String openid;
    public String token;
    public int type;

    @Override
    public String toString() {
        return "UserThirdLoginModel{" +
                "plat='" + plat + '\'' +
                ", openid='" + openid + '\'' +
                ", token='" + token + '\'' +
                ", type=" + type +
                '}';
    }
}
