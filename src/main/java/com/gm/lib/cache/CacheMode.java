/*
 * Three cache policies; CacheManager starts with NO_NET_ONLY as its default.
 */
package com.gm.lib.cache;

public enum CacheMode {
    NO_CACHE,
    NO_NET_ONLY,
    CACHE_FIRST
}
