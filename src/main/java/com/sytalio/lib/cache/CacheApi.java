/*
 * Saves and reads serialized objects as files named by key under the external cache directory,
 * through one shared instance. Writing, reading and clearing all go to FileUtil with FILE_PATH as
 * the directory. getCacheSize walks that directory recursively and sums file lengths.
 * sCacheModeDefault holds the default caching policy.
 */
package com.sytalio.lib.cache;

import com.gm.b.context.AppContext;
import com.gm.b.util.FileUtil;
import com.gm.b.util.Logger;
import com.gm.b.util.StorageUtil;

import java.io.File;

/**
 * 缓存数据的接口
 */
public class CacheApi {

    /**
     * Public and non-final, so any caller can swap the default mode.
     */
    public static CacheMode sCacheModeDefault              = CacheMode.NO_NET_ONLY;
    public static CacheApi  sCacheAPI;
    /**
     * Resolved once when the class loads, so AppContext must hold a context before CacheApi is
     * first touched.
     */
    public static String    FILE_PATH                      = StorageUtil.getExternalCacheDir(AppContext.getContext()).getAbsolutePath();

    /**
     * Created on the first call and reused afterwards.
     */
    public static CacheApi getInstance() {
        if (null == sCacheAPI) {
            sCacheAPI = new CacheApi();
        }
        return sCacheAPI;
    }

    /**
     * 数据写入缓存
     */
    public void writeCache(String key, 
                           Object object) {
        FileUtil.writeObject(object, FILE_PATH, key);
    }

    /**
     * 读取缓存数据 , 需要强制转换为对应的JavaBean
     */
    public Object readCache(String key) {
        return FileUtil.readObject(FILE_PATH, key);
    }

    /**
     * 清除指定key 对应的缓存 (暂未实现)
     */
    public void clearCache(String key) {

    }

    /**
     * 删除所有缓存
     */
    public void clearCacheAll() {
        FileUtil.clearDirectory(FILE_PATH);
    }

    /**
     * 递归计算目录大小
     */
    private long folderSize(File directory) {
        // Recursive sum: a folder with a 100-byte file and a subfolder holding a 50-byte file
        // yields 150.
        long length = 0;
        File[] files = directory.listFiles();
        // 目录不存在或不可读时 listFiles 返回 null
        if (files == null) {
            return length;
        }
        for (File file : files) {
            if (file.isFile()) {
                length += file.length();
            } else {
                length += folderSize(file);
            }
        }
        return length;
    }

    public long getCacheSize() {

        File cacheFolder = new File(FILE_PATH);
        Logger.d("cache file %s", cacheFolder.getAbsoluteFile());
        // Yields 0 when the directory does not exist, since listFiles then returns null.
        long cacheSize = folderSize(cacheFolder);
        return cacheSize;
    }

}
