/*
 * Picks a cache location on external storage when it is mounted or built in, and the app's
 * internal cache otherwise, then makes sure the named subfolder exists. getDiskCacheDir uses the
 * app-specific external cache dir and falls back to a path built under Android/data.
 * getDiskCachePath puts the folder directly under the external storage root.
 */
package com.gm.b.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtil {

    public synchronized static File getDiskCacheDir(Context context,
            String uniqueName) {
        String cachePath;
        final String state = Environment.getExternalStorageState();
        // Built-in storage counts as usable even when it is not reported mounted, so this branch
        // is taken if either condition holds.
        if (Environment.MEDIA_MOUNTED.equals(state)
                || !isExternalStorageRemovable()) {
            cachePath = getExternalCacheDir(context).getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        // The makeDirs result is ignored; false also means the folder already existed, and the
        // File is returned either way.
        FileUtil.makeDirs(cachePath + File.separator + uniqueName);
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * get disk Cache in sdcard directory
     * 
     * @param context
     * @param uniqueName
     * @return
     */
    public synchronized static String getDiskCachePath(Context context,
            String uniqueName) {
        String cachePath;
        final String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)
                || !isExternalStorageRemovable()) {
            cachePath=Environment.getExternalStorageDirectory()+File.separator+uniqueName;
        } else {
            cachePath=context.getCacheDir().getPath()+File.separator+uniqueName;
        }

        FileUtil.makeDirs(cachePath);

        return cachePath;
    }

    @TargetApi(9)
    public static boolean isExternalStorageRemovable() {
        if (SdkVersion.hasGingerbread()) {
            return Environment.isExternalStorageRemovable();
        }
        // Before API 9 removability cannot be queried, so the storage is assumed to be removable.
        return true;
    }

    @TargetApi(8)
    public static File getExternalCacheDir(Context context) {
        if (SdkVersion.hasFroyo()) {
            // getExternalCacheDir can return null when external storage is unavailable, in which
            // case the hand-built path is used.
            return context.getExternalCacheDir() != null ? context
                    .getExternalCacheDir() : getFallbackCacheDir(context);
        } else {
            return getFallbackCacheDir(context);
        }
    }

    private static File getFallbackCacheDir(Context context) {
        String cacheDir = "/Android/data/" + context.getPackageName()
                + "/cache/";
        String accessFile = Environment.getExternalStorageDirectory().getPath()
                + cacheDir;
        return new File(accessFile);
    }

}
