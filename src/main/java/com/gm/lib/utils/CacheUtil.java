package com.gm.lib.utils;

import com.gm.lib.cache.CacheManager;

/**
 * Cache helper for screens: clear() empties the request cache (the files CacheManager keeps for
 * cached request results).
 */
public class CacheUtil {

    public static void clear() {
        CacheManager.getInstance().clear();
    }
}
