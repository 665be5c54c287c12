/*
 * A payment summary for an order. It extends ResultModel, so it carries that model's result data
 * as well, and adds a helper that formats the creation time.
 */
package com.sytalio.tuan.entity.order;

import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.DateUtils;

import java.io.Serializable;

public class PayOrderResp extends ResultModel implements Serializable {
    public String order_id = "";
    public long created; //创建时间
    public float pay_price; //应付钱数
    public long pay_date; //最后完成支付时间
    public float paid_price; //实付钱数

    public String getCreateTime() {
        // Multiplies created by 1000 in long arithmetic before formatting, as
        // OrderDetailResp.getCreatedTime does. pay_date has no such helper.
        return DateUtils.formatLongTimestamp(created * 1000);
    }

    @Override
    public String toString() {
        return "PayOrderResp{" +
                "order_id='" + order_id + '\'' +
                "created='" + created + '\'' +
                "pay_price='" + pay_price + '\'' +
                "pay_date='" + pay_date + '\'' +
                "paid_price='" + paid_price + '\'' +
                '}';
    }
}
