/*
 * Holds the bind-list reply: a phone string plus one int status each for weibo, qq and wx, which
 * isBind tests.
 */
package com.gm.login.entity.bind;

import java.io.Serializable;

public class BindListResp implements Serializable {
    public static final int STATUS_BIND = 1;
    public String phone;
    public int weibo;
    public int qq;
    public int wx;

    /**
     * Only 1 counts as bound, so isBind(wx) with wx 1 gives true, while the default 0 gives false.
     */
    public boolean isBind(int status) {
        return status == STATUS_BIND;
    }

    public BindListResp() {
        phone = "";
    }

    @Override
    public String toString() {
        return "BindListResp{" +
                "phone='" + phone + '\'' +
                ", weibo=" + weibo +
                ", qq=" + qq +
                ", wx=" + wx +
                '}';
    }
}
