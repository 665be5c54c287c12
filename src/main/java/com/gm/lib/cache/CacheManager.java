/*
 * Stores and reads cached objects as files named by key in one disk directory, through a lazily
 * created shared instance. put and get hand serialization to FileUtil, clear empties the
 * directory, and getCacheSize walks it recursively to total the file bytes.
 */
package com.gm.lib.cache;

import com.gm.b.context.AppContext;
import com.gm.b.util.FileUtil;
import com.gm.b.util.StorageUtil;
import com.gm.b.util.StringUtil;

import java.io.File;

public class CacheManager {
    public static CacheMode defaultMode = CacheMode.NO_NET_ONLY;
    /**
     * AppContext.getContext() is read only once, when this class is first loaded.
     */
    public static String cacheDir = StorageUtil.getDiskCacheDir(AppContext.getContext(), "cache")
            .getAbsolutePath();
    public static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }


    public void put(String key, Object result) {
        FileUtil.writeObject(result, cacheDir, key);
    }

    public Object get(String key) {
        // A blank key returns null without touching the disk.
        return StringUtil.isBlank(key) ? null : FileUtil.readObject(cacheDir, key);
    }

    public void clear() {
        FileUtil.clearDirectory(cacheDir);
    }

    private long getDirSize(File file) {
        long size = 0;

        File[] fileList = file.listFiles();
        // listFiles gives null for a path that is not a readable directory, and that path counts
        // as zero bytes.
        if (fileList == null) {
            return 0;
        }
        for (File f : fileList) {
            if (f.isFile()) {
                size += f.length();
            } else {
                size += getDirSize(f);
            }
        }
        return size;
    }

    /*
    计算缓存的总大小
     */
    public long getCacheSize() {
        return getDirSize(new File(cacheDir));
    }

}
