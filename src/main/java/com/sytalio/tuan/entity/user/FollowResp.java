/*
 * Has no fields; it only gives the follow reply a type to parse into.
 */
package com.sytalio.tuan.entity.user;

import java.io.Serializable;

public class FollowResp implements Serializable {

    @Override
    public String toString() {
        return "FollowResp{" +
                '}';
    }
}
