package com.sytalio.lib.cachedata;

import java.io.File;

public interface CacheDatable {
    /**
     * 读取缓存
     *
     * @param urlKey
     * @param model  缓存保留时间策略
     * @return 缓存结果
     */
    public String readCache(String urlKey, CacheModel model);

    /**
     * 写入缓存
     *
     * @param urlKey
     * @param data
     * @return 是否写入成功
     */
    public boolean writeCache(String urlKey, String data);

    /**
     * 清空缓存
     *
     * @param file null表示清空全部缓存, 否则为清空对应file缓存
     * @return
     */
    public boolean clearCache(File file);
}
