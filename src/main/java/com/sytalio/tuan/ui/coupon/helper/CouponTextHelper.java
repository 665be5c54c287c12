/*
 * Turns coupon data into display text: each getter reads a string array from resources and picks
 * the entry at a type or status index, with types 0 and 3 formatting a whole-number amount into
 * their template, and getDateRange formats two second-based timestamps into one range string.
 * getInstance hands out one shared instance created on its first call. Only getTitleText and
 * getDes store their loaded arrays in fields; the other getters pass their fields to pick, which
 * reads the array from resources whenever the array passed in is null.
 */
package com.sytalio.tuan.ui.coupon.helper;

import com.gm.b.util.ResourceUtil;
import com.gm.lib.utils.DateUtils;
import com.sytalio.tuan.R;

public class CouponTextHelper<T> {
    private static CouponTextHelper instance;

    public static CouponTextHelper getInstance() {
        if (instance == null) {
            instance = new CouponTextHelper();
        }
        return instance;
    }

    private String[] leftTexts;
    private String[] titleTexts;
    private String[] isAppTexts;
    private String[] doleStatusTexts;
    private String[] myStatusTexts;
    private String[] desTexts;

    public String getLeftText(int pos) {
        return pick(leftTexts, R.array.coupon_type_left_text, pos);
    }

    public String getTitleText(float money, float discount, int couponType) {
        if (titleTexts == null) {
            titleTexts = ResourceUtil.getStringArray(R.array.coupon_type_title_text);
        }

        // Types 0 and 3 carry the amount inside their text
        if (couponType == 0 || 3 == couponType) {
            // The cast to int drops the fraction, so a discount of 8.9 is formatted as 8.
            return String.format(titleTexts[couponType], (int) discount);
        }

        return pick(titleTexts, R.array.coupon_type_title_text, couponType);
    }

    public String getIsAppText(int pos) {
        return pick(isAppTexts, R.array.coupon_is_app, pos);
    }

    public String getDateRange(long strartTime, long endTime) {
        // Times arrive in seconds and DateUtils takes milliseconds, so 1 becomes 1000.
        String startText = DateUtils.formatTimeMillis(strartTime * 1000, "yyyy.MM.dd");
        String endText = DateUtils.formatTimeMillis(endTime * 1000, "yyyy.MM.dd");

        return String.format(ResourceUtil.getString(R.string.coupon_date), startText, endText);
    }

    public String getDes(float money, int couponType) {
        if (desTexts == null) {
            desTexts = ResourceUtil.getStringArray(R.array.coupon_des);
        }

        // Types 0 and 3 carry the amount inside their text
        if (couponType == 0 || 3 == couponType) {
            return String.format(desTexts[couponType], (int) money);
        }

        return pick(desTexts, R.array.coupon_des, couponType);
    }

    public String getDoleStatus(int pos) {
        return pick(doleStatusTexts, R.array.dole_coupon_status, pos);
    }

    public String getMyStatus(int pos) {
        return pick(myStatusTexts, R.array.my_coupon_status, pos);

    }

    public String pick(String[] array, int resId, int pos) {
        if (array == null) {
            array = ResourceUtil.getStringArray(resId);
        }
        // An index outside 0..length-1, negative ones included, returns the fallback text 未知
        // instead of throwing; for a three-entry array, pos 3 and pos -1 both give it.
        return (pos < 0 || pos >= array.length) ? "未知" : array[pos];
    }
}
