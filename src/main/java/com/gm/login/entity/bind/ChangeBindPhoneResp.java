/*
 * Holds a single replace_mark string from a reply, set to empty so a new instance never holds null
 * there.
 */
package com.gm.login.entity.bind;

import java.io.Serializable;

public class ChangeBindPhoneResp implements Serializable{
    public String replace_mark;

    public ChangeBindPhoneResp(){
        replace_mark = "";
    }

    @Override
    public String toString() {
        return "ChangeBindPhoneResp{" +
                "replace_mark='" + replace_mark + '\'' +
                '}';
    }
}
