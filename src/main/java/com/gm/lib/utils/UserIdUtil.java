package com.gm.lib.utils;

import com.gm.b.util.ParseUtil;
import com.gm.lib.prefs.UserPrefs;

/** The logged-in user's id as a number; -1 (or 0 when unreadable) when nobody is logged in. */
public class UserIdUtil {

    public static long getUid() {
        return ParseUtil.toLong(UserPrefs.getInstance().getUid());
    }
}
