/*
 * Throttles clicks app-wide through one static timestamp: a call is allowed only when more than
 * one second has passed since the previous call.
 */
package com.sytalio.tuan.utils;

import com.gm.b.util.Logger;

public class FastClickFilter {

    public static long lastClickTime = 0;

    /**
     * 检测点击时间间隔，小于1s不允许点击
     */
    public static boolean allowClick() {
        boolean result = false;

        final long timeInterval = 1000;
        long currentTime = System.currentTimeMillis();

        if (currentTime - lastClickTime > timeInterval) {
            lastClickTime = currentTime;
            result = true;
        } else {
            // Rejected calls also move the timestamp, so taps at 0, 800 and 1600 ms allow only the
            // first.
            lastClickTime = currentTime;
            Logger.warn("open too fast,please wait");
        }
        return result;
    }

}
