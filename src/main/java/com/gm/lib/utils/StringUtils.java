package com.gm.lib.utils;

import com.gm.b.util.StringUtil;

/**
 * 常用的字符串处理工具类
 */
public final class StringUtils extends StringUtil {

    public static boolean isNotBlank(String s) {
        // trim() strips chars up to U+0020. null, "" and "  " give false, while " a " gives true.
        return s != null && s.trim().length() != 0;
    }
}
