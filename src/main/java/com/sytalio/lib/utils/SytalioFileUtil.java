package com.sytalio.lib.utils;

import android.graphics.Bitmap;

import com.gm.b.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the older image editor: a new cache path for an edited image, and writing a bitmap
 * there as JPEG.
 */
public class SytalioFileUtil {

    public static String getEditImageCacheFile() {
        return FileUtil.createImageFilePath();
    }

    public static void writeBitmapToFile(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
