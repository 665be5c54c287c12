/*
 * Holds one order's full detail: receiver and address, price parts, shop, line items, payment
 * time, memo and shipping fields. Two helpers derive display values from these fields:
 * getCreatedTime formats the private created timestamp, and getShowPrice combines the price parts.
 */
package com.sytalio.tuan.entity.order;

import com.gm.lib.utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailResp implements Serializable {
    public String id;
    /**
     * created is private, so it is read only through getCreatedTime and toString. It is multiplied
     * by 1000 before formatting.
     */
    private long created;
    public int status;

    public String receiver = "";
    public String phone = "";
    public String address = "";
    public String province = "";
    public String city = "";
    public String area = "";
    public String zip = ""; //邮编
    public float total_price;
    public float ship_price;
    public float bonus_price;
    public float paid_price;

    public String shop_id = "";
    public String shop_name = "";
    public String shop_logo = "";
    /**
     * Starts as an empty list, so it can be iterated even when the reply omits the field, unless
     * the parser writes null.
     */
    public ArrayList<GoodsInOrder> goods_info = new ArrayList<>();

    public long pay_time; //支付时间
    public String memo = ""; //备注信息

    public String kdgs;
    public String express_no;

    public String getCreatedTime() {
        // Because created is a long, the multiplication is done in long arithmetic. For example,
        // created 60 is passed to DateUtils as 60000.
        return DateUtils.formatLongTimestamp(created * 1000);
    }

    public float getShowPrice() {
        // Adds ship_price to total_price and subtracts bonus_price, without reading paid_price.
        // For example, 100 + 10 - 5 gives 105.
        return total_price + ship_price - bonus_price;
    }

    @Override
    public String toString() {
        return "OrderDetailResp{" +
                "id='" + id + '\'' +
                ", created=" + created +
                ", status=" + status +
                ", receiver='" + receiver + '\'' +
                ", phone='" + phone + '\'' +
                ", address='" + address + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", zip='" + zip + '\'' +
                ", total_price=" + total_price +
                ", ship_price=" + ship_price +
                ", bonus_price=" + bonus_price +
                ", paid_price=" + paid_price +
                ", shop_id='" + shop_id + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", shop_logo='" + shop_logo + '\'' +
                ", goods_info=" + goods_info +
                ", pay_time=" + pay_time +
                ", memo='" + memo + '\'' +
                ", kdgs='" + kdgs + '\'' +
                ", express_no='" + express_no + '\'' +
                '}';
    }
}
