/*
 * Holds one account record: when it happened, the signed amount as a float, the balance left as a
 * string, and a remark.
 */
package com.sytalio.tuan.entity.user;

import java.io.Serializable;

public class AccountRecordResp implements Serializable {
    /**
     * Kept as an int, so the timestamp must fit in 32 bits.
     */
    public int created; // 收支时间戳
    public float rec_money; // 收支金额（可正可负）
    public String rec_money_left; // 剩余金额
    public String rec_comment; // 记录备注

    @Override
    public String toString() {
        return "AccountRecordResp{" +
                "created=" + created +
                ", rec_money=" + rec_money +
                ", rec_money_left='" + rec_money_left + '\'' +
                ", rec_comment='" + rec_comment + '\'' +
                '}';
    }
}
