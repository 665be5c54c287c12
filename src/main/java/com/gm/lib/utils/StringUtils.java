/*
 * Adds null-safe emptiness checks, formatting of resource strings and a debug log helper to
 * StringUtil.
 */
package com.gm.lib.utils;

import com.gm.b.util.StringUtil;

/**
 * 常用的字符串处理工具类
 */
public final class StringUtils extends StringUtil {

    /**
     * Unlike isEmpty, this trims first: for "  ", isNotBlank is false and isEmpty is also false.
     */
    public static boolean isNotBlank(String s) {
        return s != null && s.trim().length() != 0;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** The string resource id filled with the arguments. */
    public static String format(int id, Object... args) {
        return formatString(id, args);
    }

    public static String getString(int id, Object... args) {
        return formatString(id, args);
    }

    /**
     * s is passed as the argument to a "%s" pattern rather than as the pattern itself.
     */
    public static void printLog(String s) {
        com.gm.b.util.Logger.d("%s", s);
    }
}
