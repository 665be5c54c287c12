/*
 * Formats times in milliseconds as text with SimpleDateFormat, using the default time zone and
 * locale except where Locale.CHINA is passed. Each method builds its own formatter on every call,
 * so no formatter state is shared between calls or threads. The pattern constants are public
 * strings that callers pass in as the format argument. formatRelativeTime turns the age of a time
 * into phrases such as minutes, hours or days ago, or into a calendar date once the age reaches
 * eight days.
 */
package com.gm.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 时间处理相关
 */
public class DateUtils {

    public static String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static String DATE_FORMAT = "yyyy-MM-dd";
    public static String YEAR_MONTH_FORMAT = "yyyy-MM";
    public static String MINUTE_FORMAT_FULL = "yyyy-MM-dd HH:mm";
    public static String MONTH_DAY_FORMAT = "MM/dd";
    public static String TIME_FORMAT = "HH:mm:ss";
    public static String HOUR_MINUTE_FORMAT = "HH:mm";
    public static String MINUTE_SECOND_FORMAT = "mm:ss";
    /** Countdown text of a groupon item, down to the second / of a goods item, down to the minute. */
    public static String END_TIME_FORMAT = "dd天HH时mm分ss秒";
    public static String END_DATE_FORMAT = "dd天HH时mm分";

    /**
     * 转换时间到一定的格式化
     */
    public static String formatTimeMillis(long mill, String format) {
        String result = null;
        // A bad pattern throws IllegalArgumentException, which is caught and printed here, so
        // callers must handle a null result.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            result = sdf.format(mill);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取当前时间到一定格式化
     */
    public static String formatNow(String format) {
        String result = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // A new GregorianCalendar holds the current time in the default zone, so this formats
            // the present moment.
            Calendar c = new GregorianCalendar();
            result = sdf.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Description:格式化日期
     */
    public static String formatLongTimestamp(Long timestamp) {
        // The Long is unboxed when the Date is built, so a null timestamp throws.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(timestamp));
    }


    /**
     * Description:格式化时间
     */
    public static String formatStringTimestamp(String timestamp, String dateFormat) {
        SimpleDateFormat timeFormat = new SimpleDateFormat(dateFormat);
        // The string must be a decimal count of milliseconds; input such as "abc" makes
        // Long.valueOf throw NumberFormatException, which is not caught here.
        Long longTime = Long.valueOf(timestamp);
        return timeFormat.format(new Date(longTime));
    }

    /**
     * Description:格式化当前日期
     */
    public static String formatCurrentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    /**
     * Description:格式化当前月份到分钟
     */
    public static String formatMonthDayTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(new Date());
    }


    /**
     * 时间显示规则： 用户发表信息时间规则： 1、1分钟内：刚刚 2、1小时内:XX分钟前 3、24小时内：XX小时前 4、1-8天内：XX天前 5、大于8天：显示为日期，规则如下
     * 1、当前之前发表信息的时间与当前时间是同一年，显示为06月14日 2、如果是不是同年，显示为2012年11月15日
     */
    public static String formatRelativeTime(long timeMill) {
        long curMillis = System.currentTimeMillis();
        // Works in whole seconds; the difference picks a bucket, checked from the smallest.
        // Example: a difference of 3700 s is not under 3600 but is under 86400, so the text is
        // 3700/3600 = 1 followed by 小时前.
        int curSec = (int) (curMillis / 1000);
        int cmpSec = (int) (timeMill / 1000);
        String ret;
        // A future time gives a negative difference, so it also lands in this first branch.
        if (curSec - cmpSec < 60) {
            ret = "刚刚";
        } else if (curSec - cmpSec < 60 * 60) {
            ret = (curSec - cmpSec) / 60 + "分钟前";
        } else if (curSec - cmpSec < 60 * 60 * 24) {
            ret = (curSec - cmpSec) / 3600 + "小时前";
        } else if (curSec - cmpSec < 60 * 60 * 24 * 8) {
            // Integer division rounds down: a difference of 691199 s, just under 8 days, gives
            // 691199/86400 = 7.
            ret = (curSec - cmpSec) / 86400 + "天前";
        } else {
            SimpleDateFormat simpleDateFormat;
            // The years are compared in the default zone: the current year is read from curMillis,
            // then the same calendar is reset to timeMill.
            Calendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(curMillis);
            int curYear = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(timeMill);
            if (calendar.get(Calendar.YEAR) == curYear)
                simpleDateFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
            else
                simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            ret = simpleDateFormat.format(new Date(timeMill));
        }
        return ret;
    }
}
