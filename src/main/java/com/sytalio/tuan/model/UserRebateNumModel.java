/*
 * Holds a user's rebate-coupon counts: usable, expired and used. It also works out how many
 * coupons an amount allows at one per 50, and what the usable coupons are worth at 5 each.
 */
package com.sytalio.tuan.model;

import java.io.Serializable;

public class UserRebateNumModel extends ApiMsgModel implements Serializable {
    public static final long serialVersionUID = 1L;
    public UserRebateNumModelData data;

    public class UserRebateNumModelData {
        public static final int USE_UNIT_PRICE = 50; //每50块使用一张
        public static final int UNIT_PRICE = 5;//每张5元
        private int   canUseNum; //可以使用
        private int   overdueNum; //已过期
        private int   useNum; //已使用

        //根据想要输入的金额，计算出实际最大可以输几张券
        public int getCalcCanUseNum(int totalmoney) {

            // Integer division rounds down, so 149 gives 2 and anything below 50 gives 0. The
            // result is then capped at the usable count, so 149 with only 1 coupon gives 1.
            int calcNum = totalmoney/USE_UNIT_PRICE;
            if (calcNum > canUseNum) {
                calcNum = canUseNum;
            }

            return calcNum;
        }

        public int getTotalRebate() {
            // Face value of all usable coupons. For example, 4 coupons give 20.
            return canUseNum * UNIT_PRICE;
        }

        public int getCanUseNum() {
            return canUseNum;
        }

        public void setCanUseNum(int canUseNum) {
            this.canUseNum = canUseNum;
        }

        public int getUseNum() {
            return useNum;
        }

        public void setUseNum(int useNum) {
            this.useNum = useNum;
        }

        public int getOverdueNum() {
            return overdueNum;
        }

        public void setOverdueNum(int overdueNum) {
            this.overdueNum = overdueNum;
        }
    }
}
