/*
 * Holds the six fields of a token reply. The string fields start as empty strings and expires_in,
 * a long, starts at 0.
 */
package com.gm.login.entity.user;

import java.io.Serializable;

public class WXLoginModel implements Serializable {
    public String access_token = "";
    /**
     * Stored as a long, not an int, so a large count fits. It stays 0 when nothing sets it.
     */
    public long expires_in;
    public String refresh_token = "";
    public String openid = "";
    public String scope = "";
    public String unionid = "";

    @Override
    public String toString() {
        return "WXLoginModel{" +
                "access_token='" + access_token + '\'' +
                ", expires_in=" + expires_in +
                ", refresh_token='" + refresh_token + '\'' +
                ", openid='" + openid + '\'' +
                ", scope='" + scope + '\'' +
                ", unionid='" + unionid + '\'' +
                '}';
    }
}
