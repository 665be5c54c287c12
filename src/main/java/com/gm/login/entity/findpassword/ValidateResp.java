/*
 * Carries the vid and vcode returned by ReplaceValidateRequest and ValidateCodeRequest, both empty
 * strings in a new instance.
 */
package com.gm.login.entity.findpassword;

import java.io.Serializable;

public class ValidateResp implements Serializable {
    /**
     * 临时凭证
     */
    public String vid;
    /**
     * 验证串
     */
    public String vcode;

    public ValidateResp() {
        this.vid = "";
        this.vcode = "";
    }

    @Override
    public String toString() {
        return "ValidateResp{" +
                "vid='" + vid + '\'' +
                ", vcode='" + vcode + '\'' +
                '}';
    }
}
