/*
 * Holds the response of an order query: `data` is a list of orders, and each order carries its
 * status, dates, prices, shipping and address fields and a list of goods lines. The order and
 * goods fields are private and exposed only through getters, with no setters shown. Two helpers
 * derive display values. `getKuaiDiName` turns the courier code in `o_kdgs` into a name using the
 * courier constants. `GoodsItem.getUnitPrice` divides a line's total price by its quantity and
 * formats the result through `UtilFormat.decimalFormat`.
 */
package com.sytalio.tuan.model;

import com.sytalio.tuan.util.UtilFormat;

import java.io.Serializable;
import java.util.List;

public class UserQuertOrderModel extends ApiMsgModel implements Serializable {
    /**
     * These three constants are the possible `o_status` values. 99 covers both unpaid orders and
     * orders that can still be cancelled.
     */
    public static final int Status_DaiFuKuan = 99;  //包括 待付款和可取消的订单
    public static final int Status_DaiFaHuo = 0; //待发货
    public static final int Status_YiFaHuo  = 1; //已发货

    /**
     * Each courier code is paired with the name `getKuaiDiName` returns for it. The codes are
     * matched exactly, including case.
     */
    public static final String Kuaidi_ht = "ht";
    public static final String Kuaidi_cn_ht = "汇通 ";
    public static final String Kuaidi_yd = "yd";
    public static final String Kuaidi_cn_yd = "韵达";
    public static final String Kuaidi_ems  = "ems";
    public static final String Kuaidi_cn_ems  = "EMS";

    private static final long serialVersionUID = 1L;
    public List<UserOrderModelData> data;

    /**
     * Static accessor for the serialization version. It always returns 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * One order in the list. Every field is text except `o_status`, which is compared with the
     * `Status_` constants of the outer class.
     */
    public static class UserOrderModelData {
        private String o_id; //订单号
        private String o_uid; //用户ID
        private String o_cdate; //下单时间
        private int o_status; //99,未付款。 0，已付款，未发货。1，已发货
        private String o_shipdate; //发货时间。已发货的订单才有此数据，其它状态的订单不显示此数据
        private String o_price;   //订单总价
        private String o_shipping; //订单邮费

        private String canModify;  //是否可以修改部分订单信息
        private String is_funding; //是否是我的集资

        private String o_abid;  //pk_ab_addr
        private String o_memo; //备注
        private String o_carrier; //运送方式。 发货成功的记录有此数据
        private String o_shipno; //快递单号
        private String o_kdgs; //快递公司

        private String o_name;  //用户名
        private String o_addr; //地址
        private String o_city; // 城市
        private String o_prov; // 所属省
        private String o_zip; //邮编
        private String o_tel; //联系电话
        private String o_prttime;

        public List<GoodsItem> info;  //商品列表

        /**
         * The code from `getO_kdgs` is compared with `equals`, so "yd" gives the Yunda name but
         * "YD" falls through to the empty string. The call is made on the code itself, so a null
         * `o_kdgs` throws `NullPointerException` instead of returning "".
         */
        public String getKuaiDiName() {
            String kuaidi ;
            String kuiadigs = getO_kdgs();
            if (kuiadigs.equals(Kuaidi_ht)) {
                kuaidi =  Kuaidi_cn_ht;
            } else if (kuiadigs.equals(Kuaidi_yd)) {
                kuaidi = Kuaidi_cn_yd;
            } else if (kuiadigs.equals(Kuaidi_ems)) {
                kuaidi = Kuaidi_cn_ems;
            } else {
                kuaidi = "";
            }
            return kuaidi;
        }
        public String getO_id() {
            return o_id;
        }

        public String getO_uid() {
            return o_uid;
        }

        public String getO_cdate() {
            return o_cdate;
        }

        public int getO_status() {
            return o_status;
        }

        public String getO_shipdate() {
            return o_shipdate;
        }

        public String getO_price() {
            return o_price;
        }

        public String getO_shipping() {
            return o_shipping;
        }

        public String getO_abid() {
            return o_abid;
        }

        public String getO_memo() {
            return o_memo;
        }

        public String getO_carrier() {
            return o_carrier;
        }

        public String getO_shipno() {
            return o_shipno;
        }

        public String getO_kdgs() {
            return o_kdgs;
        }

        public String getO_name() {
            return o_name;
        }

        public String getO_addr() {
            return o_addr;
        }

        public String getO_city() {
            return o_city;
        }

        public String getO_prov() {
            return o_prov;
        }

        public String getO_zip() {
            return o_zip;
        }

        public String getO_tel() {
            return o_tel;
        }

        public String getO_prttime() {
            return o_prttime;
        }

        public String getCanModify() {
            return canModify;
        }

        public String getIs_funding() {
            return is_funding;
        }

        /**
         * Returns the goods lines of this order, the same list as the public `info` field.
         */
        public List<GoodsItem> getInfo() {
            return info;
        }
    }

    /**
     * One goods line of an order. The quantity and price arrive as strings and are parsed only
     * when the unit price is requested.
     */
    public static class GoodsItem {
        private String od_gid;
        private String od_qty;
        private String od_tag;
        private String od_price;
        private String od_name;
        private String pic;

        /**
         * Parses `od_price` as a double and `od_qty` as an int, then divides them in double
         * arithmetic. For example, "30.00" and "3" give 10.0 before formatting. A quantity of "0"
         * yields Infinity rather than an exception. A null or non-numeric string throws when
         * parsed.
         */
        public String getUnitPrice() {
            String str = UtilFormat.decimalFormat(
                    Double.valueOf(
                            Double.valueOf(getOd_price())
                                    /Integer.valueOf(getOd_qty())
                    )
            );
            return str;
        }

        public String getOd_gid() {
            return od_gid;
        }

        public String getOd_qty() {
            return od_qty;
        }

        public String getOd_price() {
            return od_price;
        }

        public String getOd_tag() {
            return od_tag;
        }

        public String getOd_name() {
            return od_name;
        }

        public String getPic() {
            return pic;
        }
    }

}
