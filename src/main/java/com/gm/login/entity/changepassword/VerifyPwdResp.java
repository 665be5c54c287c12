/*
 * Holds the code string from a password-check reply, set to empty by the constructor rather than
 * null.
 */
package com.gm.login.entity.changepassword;

import java.io.Serializable;

public class VerifyPwdResp implements Serializable {
    public String code;

    public VerifyPwdResp(){
        code = "";
    }

    @Override
    public String toString() {
        return "VerifyPwdResp{" +
                "code='" + code + '\'' +
                '}';
    }
}
