/*
 * Stores response strings as files whose names are the MD5 of a request key under
 * SytalioFileUtil.CACHE_DATA_PATH. readCache finds that file and turns away files older than the
 * CacheModel's window, but only when the network check reports no connection. writeCache
 * overwrites the file through CacheFileUtils, and clearCache deletes cached files. Reads and
 * writes reach the same file only because both build the path with getFileNamePath.
 */
package com.sytalio.lib.cachedata;

import android.os.Environment;
import android.util.Log;

import com.gm.common.context.GlobalContext;
import com.sytalio.lib.utils.GMMd5;
import com.sytalio.lib.utils.GMNetworkUtil;
import com.sytalio.lib.utils.SytalioFileUtil;

import java.io.File;
import java.io.IOException;

public  class GMCacheData implements CacheDatable {

    private static final String TAG = GMCacheData.class.getName();
    /**
     * Windows are in milliseconds; the largest, 7 days, is 604,800,000, which is still inside int
     * range.
     */
    public static final int CONFIG_CACHE_SHORT_TIMEOUT = 1000 * 60 * 5;  // 5分钟缓存
    public static final int CONFIG_CACHE_MEDIUM_TIMEOUT = 1000 * 60 * 60 * 2;  // 2小时缓存
    public static final int CONFIG_CACHE_ML_TIMEOUT = 1000 * 60 * 60 * 24;  // 1天缓存
    public static final int CONFIG_CACHE_MAX_TIMEOUT = 1000 * 60 * 60 * 24 * 7;  // 7天缓存

    @Override
    public String readCache(String urlKey, CacheModel model) {
        if (urlKey == null) {
            return null;
        }

        String data = null;
        File cacheFile = new File(getFileNamePath(urlKey));
        if (cacheFile.exists() && cacheFile.isFile()) {
            // Age in milliseconds: a file written 10 minutes ago gives 600000, which is past the
            // 5-minute SHORT window but within the 2-hour MEDIUM one.
            long timeout = System.currentTimeMillis() - cacheFile.lastModified();
            Log.d(TAG, cacheFile.getAbsolutePath() + " expiredTime:" + timeout / (1000 * 60) + "min");
            // When connected, none of these checks run, so an existing file of any age is
            // returned.
            if (!GMNetworkUtil.isConnectedNetwork(GlobalContext.getContext())) {  // 没网络时检查缓存是否过期
                if (timeout < 0) { //缓存时间本地时间被修改过
                    return null;
                } else if (model == CacheModel.CONFIG_CACHE_MODEL_SHORT) {
                    if (timeout > CONFIG_CACHE_SHORT_TIMEOUT) {
                        return null;
                    }
                } else if (model == CacheModel.CONFIG_CACHE_MODEL_MEDIUM) {
                    if (timeout > CONFIG_CACHE_MEDIUM_TIMEOUT) {
                        return null;
                    }
                } else if (model == CacheModel.CONFIG_CACHE_MODEL_ML) {
                    if (timeout > CONFIG_CACHE_ML_TIMEOUT) {
                        return null;
                    }
                } else if (model == CacheModel.CONFIG_CACHE_MODEL_LONG) {
                    if (timeout > CONFIG_CACHE_MAX_TIMEOUT) {
                        return null;
                    }
                } else {
                    // NONE, and any model not matched above, gets the 7-day limit.
                    if (timeout > CONFIG_CACHE_MAX_TIMEOUT) {
                        return null;
                    }
                }
            }

            try {
                // A read failure is only printed, leaving data null so the caller sees a miss.
                data = CacheFileUtils.readTextFile(cacheFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    @Override
    public boolean writeCache(String urlKey, String data) {
        // Without a configured cache path nothing is written and false is returned.
        if (SytalioFileUtil.CACHE_DATA_PATH == null) {
            return false;
        }
        File cacheDir = new File(SytalioFileUtil.CACHE_DATA_PATH);
        // The directory is created only when external storage is mounted; the write below is tried
        // either way.
        if (!cacheDir.exists() && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir.mkdirs();
        }

        File cacheFile = new File(getFileNamePath(urlKey));
        try {
            CacheFileUtils.writeTextFile(cacheFile, data);
            return true;
        } catch (IOException e) {
            Log.d(TAG, "write " + cacheFile.getAbsolutePath() + " data failed!");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean clearCache(File file) {
        // null stands for the whole cache directory, which is walked recursively; only files are
        // deleted, so directories remain.
        if (file == null) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    File cacheDir = new File(SytalioFileUtil.CACHE_DATA_PATH);
                    if (cacheDir.exists()) {
                        clearCache(cacheDir);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] listFile = file.listFiles();
            for (int i = 0; i < listFile.length; i++) {
                clearCache(listFile[i]);
            }
        }
        return false;
    }

    public static String getFileNamePath(String urlKey) {
        // Appends the GMMd5.getMD532 hash of the key to the path with no separator added, so one
        // key always maps to one file.
        return SytalioFileUtil.CACHE_DATA_PATH + GMMd5.getMD532(urlKey);
    }
}
