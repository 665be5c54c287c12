/*
 * Returns the uid stored in UserPrefs, converted to a long by ParseUtil.toLong; nothing else is
 * read.
 */
package com.gm.lib.utils;

import com.gm.b.util.ParseUtil;
import com.gm.lib.prefs.UserPrefs;

/**
 * 关于服务端时间工具类
 */
public class ServerTimeUtils {

    /***
     * 获取服务端时间
     */
    public static long getServerTime() {
        String uid = UserPrefs.getInstance().getUid();

        long currentTimes = ParseUtil.toLong(uid);
        return currentTimes;
    }

}
