/*
 * Caches the launch image through the image loader and records its URL in preferences once loading
 * completes. getBootImageUrl therefore returns the last URL whose load finished. isBootImageCached
 * asks the loader for its disk cache file for a URL and checks that the file exists.
 */
package com.sytalio.tuan.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.gm.lib.utils.ImageLoader;
import com.gm.lib.utils.PrefsUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

public class BootImageUtils {
    private static final String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tuan/";
    private static final String bootImageDir = storageDir + "/boot/";

    private static final String KEY_BOOTIMG_URL = "KEY_BOOTIMG_URL";

    /**
     * 缓存启动图，并保存对应的url
     *
     * @param url 启动图链接
     */
    public static void cacheBootImage(final String url) {
        // The preference write happens only in the completion callback, so a load that never
        // completes leaves the previously stored URL in place.
        ImageLoader.loadBitmap(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                PrefsUtils.getInstance().putString(KEY_BOOTIMG_URL, url);
            }
        });
    }

    /**
     * 获取已经缓存在本地的启动图url
     */
    public static String getBootImageUrl() {
        return PrefsUtils.getInstance().getString(KEY_BOOTIMG_URL);
    }

    /**
     * 判断启动图是否已经缓存
     *
     * @return 是否缓存
     */
    public static boolean isBootImageCached(String url) {
        File bootImg = ImageLoader.getCacheFile(url);
        // A null file from the loader and a file missing on disk both count as not cached.
        return bootImg != null && bootImg.exists();
    }
}
