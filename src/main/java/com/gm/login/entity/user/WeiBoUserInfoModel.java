/*
 * Holds the screen_name and avatar_large values. Both start as empty strings, so they are never
 * null until overwritten.
 */
package com.gm.login.entity.user;

import java.io.Serializable;

public class WeiBoUserInfoModel implements Serializable {

    public String screen_name = "";

    public String avatar_large = "";

    @Override
    public String toString() {
        return "WeiBoUserInfoModel{" +
                "screen_name='" + screen_name + '\'' +
                ", avatar_large='" + avatar_large + '\'' +
                '}';
    }
}
