/*
 * A reply type with no fields, so its toString prints only the class name and empty braces.
 */
package com.sytalio.tuan.entity.user;

import java.io.Serializable;

public class UserinfoeditResp implements Serializable {

    @Override
    public String toString() {
        return "UserinfoeditResp{" +
                '}';
    }
}
