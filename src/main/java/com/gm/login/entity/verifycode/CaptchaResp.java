/*
 * Holds the url and hash values of a captcha reply. Both default to empty strings rather than
 * null.
 */
package com.gm.login.entity.verifycode;

import java.io.Serializable;

public class CaptchaResp implements Serializable{

    public String url = "";
    public String hash = "";

    @Override
    public String toString() {
        return "CaptchaResp{" +
                "url='" + url + '\'' +
                ", hash='" + hash + '\'' +
                '}';
    }
}
