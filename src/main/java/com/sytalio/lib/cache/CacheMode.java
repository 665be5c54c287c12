package com.sytalio.lib.cache;

/**
 * 数据缓存策略
 */
public enum CacheMode {

    /* 不缓存 */
    NO_CACHE,

    /* 请求网络成功后 , 缓存数据 , 读取缓存 */
    NO_NET_ONLY,

    /* 先读缓存 , 请求网络成功后 , 刷新UI */
    CACHE_FIRST
}
