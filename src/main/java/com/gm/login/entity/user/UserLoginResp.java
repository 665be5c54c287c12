/*
 * Holds the fields of a login or register reply. Each field defaults to an empty string so readers
 * never meet null before parsing.
 */
package com.gm.login.entity.user;

import java.io.Serializable;

public class UserLoginResp implements Serializable {
    public String status = "";
    public String uid = "";
    public String token = "";

    @Override
    public String toString() {
        // status is left out of the printed form; only uid and token appear.
        return "UserLoginResp{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
