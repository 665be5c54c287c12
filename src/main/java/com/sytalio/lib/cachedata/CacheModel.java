/*
 * Lists the retention policies that GMCacheData.readCache checks a cache file's age against while
 * offline.
 */
package com.sytalio.lib.cachedata;

public enum CacheModel {
    CONFIG_CACHE_MODEL_NONE,
    CONFIG_CACHE_MODEL_SHORT,
    CONFIG_CACHE_MODEL_MEDIUM,
    CONFIG_CACHE_MODEL_ML,
    CONFIG_CACHE_MODEL_LONG,
}
