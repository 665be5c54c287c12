/*
 * Helpers for image files: decodeScaled reads a bitmap downsampled by its longer side,
 * compressToFile writes that downsampled copy as a new JPEG at quality 70, saveToFile stores a
 * bitmap at full quality, and isValidImage checks whether a file decodes to a header with a
 * height.
 */
package com.gm.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gm.b.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {

    public static Bitmap decodeScaled(String path) {
        Bitmap b = null;
        final int IMAGE_MAX_SIZE = 480;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions; the second, after the flag is reset, decodes
        // the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inJustDecodeBounds = false;

        int scale = 1;
        // Example: a 2000x1000 image gives 2000/480 = 4.16, truncated to 4; images at most 480 on
        // the longer side, and square ones, keep scale 1.
        if (options.outWidth > options.outHeight && options.outWidth > IMAGE_MAX_SIZE) {
            scale = (int) (options.outWidth / (float) IMAGE_MAX_SIZE);
        } else if (options.outWidth < options.outHeight && options.outHeight > IMAGE_MAX_SIZE) {
            scale = (int) (options.outHeight / (float) IMAGE_MAX_SIZE);
        }
        // The decoder treats inSampleSize as a power of two and rounds down, so a scale of 3
        // decodes at half size.
        options.inSampleSize = scale > 0 ? scale : 1;
        b = BitmapFactory.decodeFile(path, options);

        return b;
    }

    public static String compressToFile(String path) {
        String savedFilePath = null;
        Bitmap b = decodeScaled(path);

        // The output goes to a fresh path from FileUtil, so the source file is left untouched.
        File file = new File(FileUtil.createImageFilePath());

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);

            // If decoding returned null, this call throws inside the try and the method returns
            // null.
            if (b.compress(Bitmap.CompressFormat.JPEG, 70, outputStream)) {
                outputStream.flush();
                outputStream.close();
            }
            savedFilePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return savedFilePath;
    }

    /** Writes the bitmap as a JPEG to a new image file; its path, or null when it can't be written. */
    public static String saveToFile(Bitmap bitmap) {
        String path = FileUtil.createImageFilePath();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isValidImage(String filePath) {
        boolean isValid = true;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // A file that can't be decoded leaves outHeight at zero or below.
        if (options.outHeight <= 0) {
            isValid = false;
        }

        return isValid;
    }
}
