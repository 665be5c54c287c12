/*
 * Serializable holder for a bind result that carries two integer counts, integral and award, both
 * of which toString prints.
 */
package com.gm.login.entity.bind;

import java.io.Serializable;

/**
 * <p>Title: BindResp</p>
 * <p>Description: 绑定返回</p>
 */
public class BindResp implements Serializable {
    public int integral;//积分
    public int award;

    @Override
    public String toString() {
        return "BindResp{" +
                "award=" + award +
                ", integral=" + integral +
                '}';
    }
}
