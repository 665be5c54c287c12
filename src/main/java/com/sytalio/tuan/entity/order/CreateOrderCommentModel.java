/*
 * One note per shop for CreateOrderReq, whose memo array sends cp_id and remark unchanged for each
 * entry.
 */
package com.sytalio.tuan.entity.order;

public class CreateOrderCommentModel {
    public String cp_id;
    public String remark;

    @Override
    public String toString() {
        return "CreateOrderCommentModel{" +
                "cp_id='" + cp_id + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
