/*
 * Turns times in seconds into countdown parts and text. getRemainingParts measures from the
 * current clock to an end time, and getDurationParts measures between two given times; both split
 * the gap into days, hours, minutes and seconds. The formatCountdown methods render the remaining
 * time either into a dd/HH/mm/ss pattern or as a fixed Chinese day-hour-minute-second string
 * through formatSeconds, and return "" once the end has passed.
 */
package com.sytalio.tuan.utils;

public class TimeUtils {

    /**
     * @param endTime 秒数
     * @return 按format格式化的倒计时
     */
    //  倒计时
    public static String formatCountdown(long endTime, String format) {
        long currentTimeMillis = System.currentTimeMillis();
        // endTime is in seconds while the clock is in milliseconds, hence the factor of 1000.
        long endTimeMillis = endTime * 1000;
        long remaindMills = endTimeMillis - currentTimeMillis;

        if (remaindMills > 0) {
            // The parts of the time left go into the pattern's dd, HH, mm and ss (a date format
            // would count the day of the month from 1 and shift the hours by the time zone).
            long[] parts = getRemainingParts(endTime);
            // Each placeholder gets a zero-padded two-digit value, so 90061 seconds left with
            // "dd:HH:mm:ss" gives "01:01:01:01". A day count of 100 or more prints all its digits.
            return format.replace("dd", String.format("%02d", parts[0])).replace("HH", String.format("%02d", parts[1]))
                    .replace("mm", String.format("%02d", parts[2])).replace("ss", String.format("%02d", parts[3]));
        } else {
            return "";
        }
    }


    public static String formatCountdown(long endtime) {
        long startTimeMillis = System.currentTimeMillis();
        long endTimeMillis = endtime * 1000;
        long remaindMills = endTimeMillis - startTimeMillis;

        if (remaindMills > 0) {
            // The gap is truncated to whole seconds and narrowed to int before formatting.
            return formatSeconds((int) (remaindMills / 1000));
        }
        return "";
    }

    /**
     * 根据当前时间和结束时间，计算剩余的天，时，分，秒
     */
    public static long[] getRemainingParts(long endtime) {
        long[] parts = {0, 0, 0, 0};
        long startTimeMillis = System.currentTimeMillis();
        long endTimeMillis = endtime * 1000;
        long remaindMills = endTimeMillis - startTimeMillis;

        // An end time at or before now leaves all four parts at zero.
        if (remaindMills > 0) {
            long remaindSeconds = remaindMills / 1000;

            // Each unit is taken from the remainder of the larger unit, and the >= checks only
            // skip divisions that would give zero anyway. For example, 3725 seconds gives 0 days,
            // 1 hour, 2 minutes and 5 seconds.
            if (remaindSeconds >= 86400) {  //  天
                parts[0] = remaindSeconds / (86400);
            }

            long remaindHourSeconds = remaindSeconds % 86400;
            if (remaindHourSeconds >= 3600) {  //  时
                parts[1] = remaindHourSeconds / 3600;
            }

            long remaindMinuteSeconds = remaindHourSeconds % 3600;
            if (remaindMinuteSeconds >= 60) {   //分
                parts[2] = remaindMinuteSeconds / 60;
            }
            //  秒
            parts[3] = remaindMinuteSeconds % 60;

            return parts;
        } else {
            return parts;
        }
    }

    /**
     * 获取两个时间段的时长
     */
    public static long[] getDurationParts(long startTime, long endtime) {
        long[] parts = {0, 0, 0, 0};
        // Both arguments are in seconds, and scaling to milliseconds and back leaves the gap in
        // whole seconds, so start 100 and end 190 give 0, 0, 1 and 30.
        long startTimeMillis = startTime * 1000;
        long endTimeMillis = endtime * 1000;
        long remaindMills = endTimeMillis - startTimeMillis;

        // A start at or after the end yields all zeros.
        if (remaindMills > 0) {
            long remaindSeconds = remaindMills / 1000;

            if (remaindSeconds >= 86400) {  //  天
                parts[0] = remaindSeconds / (86400);
            }

            long remaindHourSeconds = remaindSeconds % 86400;
            if (remaindHourSeconds >= 3600) {  //  时
                parts[1] = remaindHourSeconds / 3600;
            }

            long remaindMinuteSeconds = remaindHourSeconds % 3600;
            if (remaindMinuteSeconds >= 60) {   //分
                parts[2] = remaindMinuteSeconds / 60;
            }
            //  秒
            parts[3] = remaindMinuteSeconds % 60;

            return parts;
        } else {
            return parts;
        }
    }

    /**
     * 计算时间的 天 时 分 秒
     *
     * @return 返回的格式为 00天00时00分00秒
     */
    public static String formatSeconds(int remaindSeconds) {
        // Zero or negative input gives the all-zero string.
        if (remaindSeconds <= 0) {
            return "00天00时00分00秒";
        }
        // Fewer than 3600 seconds takes this branch, and only minutes and seconds are computed, so
        // 125 gives "00天00时02分05秒".
        if (remaindSeconds / 60 < 60) {
            int min = remaindSeconds / 60;
            int second = remaindSeconds % 60;
            String minString = padTwoDigits(min);
            String secondString = padTwoDigits(second);
            return "00天" + "00时" + minString + "分" + secondString + "秒";
        } else {
            // 90061 seconds gives day 1, hour 1, minute 1 and second 1, which formats as
            // "01天01时01分01秒".
            int day = remaindSeconds / 60 / 60 / 24;
            int hour = remaindSeconds / 60 / 60 % 24;
            int min = remaindSeconds / 60 % 60;
            int second = remaindSeconds % 60;

            String dayString = padTwoDigits(day);
            String hourString = padTwoDigits(hour);
            String minString = padTwoDigits(min);
            String secondString = padTwoDigits(second);
            return dayString + "天" + hourString + "时" + minString + "分" + secondString + "秒";
        }
    }

    /**
     * 处理少于10的数字，前面补零
     */
    public static String padTwoDigits(int num) {
        String result = num + "";
        // Only 0 to 9 get a leading zero; negatives and values of 10 or more keep their plain
        // digits, so 7 gives "07" and 123 gives "123".
        if (num >= 0 && num < 10) {
            result = "0" + Integer.toString(num);
        }
        return result;
    }
}
