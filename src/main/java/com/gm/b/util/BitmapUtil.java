package com.gm.b.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap Utility. Contains methods for creating, converting Bitmap
 * 
 */
public class BitmapUtil {

    /**
     * Save Image to dir with origin width and height.
     * 
     * @param dir
     * @param name
     * @param bitmap
     */
    public static void save(File dir, String name, Bitmap bitmap) {
        // Width and height of 0 mean no scaling; see saveWithFormat.
        saveScaled(dir, name, bitmap, 0, 0);
    }

    /**
     * Save Image after scaled with new width and height
     * 
     * @param dir
     * @param name
     * @param bitmap
     * @param newWidth
     * @param newHeight
     */
    public static void saveScaled(File dir, String name, Bitmap bitmap, int newWidth, int newHeight) {
        // Always PNG; PNG is lossless, so the quality value 100 has no effect.
        saveWithFormat(dir, name, bitmap, Bitmap.CompressFormat.PNG, newWidth, newHeight);
    }

    /**
     * Save bitmap in dir
     * 
     * @param dir
     * @param name
     * @param bitmap
     * @param format
     * @param newWidth
     * @param newHeight
     */
    public static void saveWithFormat(File dir, String name, Bitmap bitmap, Bitmap.CompressFormat format, int newWidth,
            int newHeight) {
        // mkdirs failure isn't checked; if the folder is still missing, the open below fails and
        // the method returns.
        if (!dir.exists()) {
            dir.mkdirs(); // 确保图片存在文件夹
        }
        File imgFile = new File(dir, name);
        try {
            // A failure here is only logged; FileOutputStream below creates or truncates the file
            // anyway.
            imgFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imgFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On this path nothing is written and the bitmap is not recycled.
            return; // Invalid File
        }
        // A 0 in either dimension makes the product 0 and keeps the original size. For example,
        // 0x480 saves unscaled and 480x480 is scaled without keeping aspect.
        if (newWidth * newHeight == 0)
            bitmap.compress(format, 100, fos);
        else {
            Bitmap scaled = scale(bitmap, newWidth, newHeight);
            if (scaled != null)
                scaled.compress(format, 100, fos);
        }
        if (fos != null) {
            try {
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            if (fos != null)
                fos.close();
            // The caller's bitmap is recycled after writing and must not be drawn or reused
            // afterwards.
            bitmap.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Simple scale bitmap. Do not check aspect
     * 
     * @param bitmap
     * @param newWidth
     * @param newHeight
     */
    public static Bitmap scale(Bitmap bitmap, int newWidth, int newHeight) {
        Bitmap ret = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // Each axis gets its own factor, e.g. 400x200 to 100x100 gives 0.25 and 0.5, so the
            // aspect ratio can change.
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            matrix.postScale(scaleWidth, scaleHeight);
            try {
                ret = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            } catch (OutOfMemoryError e) {
                // On OutOfMemoryError ret stays null and null is returned.
                e.printStackTrace();
                System.gc();

            }
            // createBitmap may hand back the source itself; the source is recycled only when a
            // different object came back, so the caller owns only the returned bitmap.
            if (ret != bitmap) {
                bitmap.recycle();
            }
        }
        return ret;
    }

    /**
     * Rotate bitmap according to the exif orientation of the file
     * 
     * @param bitmap
     * @param filepath
     *            filepath which will be read an exif
     * @return rotated image
     */
    public static Bitmap rotateByExif(Bitmap bitmap, String filepath) {
        // When a rotation happens the source is not recycled; the caller then holds both bitmaps.
        int rotate = readExifRotation(filepath);
        if (rotate != 0) {
            // 旋转图片
            Matrix m = new Matrix();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            m.setRotate(rotate); // 旋转angle度
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);// 从新生成图片
        }
        return bitmap;
    }

    /**
     * Maps the EXIF orientation to degrees for Matrix.setRotate; mirrored values, a missing tag
     * and read errors all give 0.
     */
    public static int readExifRotation(String filepath) {
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(filepath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Decode image bounds only without loading whole bitmap into memory
     * 
     * @param filepath
     * @return
     */
    public static BitmapFactory.Options decodeBounds(String filepath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // do not buffer image just get its
                                           // options
        BitmapFactory.decodeFile(filepath, options);
        // outWidth and outHeight now hold the image size without allocating pixels; decodeSampled
        // uses them.
        return options;
    }

    /**
     * Decode bitmap with requested Options.
     * 
     * @param options
     * @return
     */
    public static Bitmap decodeSampled(final String filepath, BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        Bitmap bmp = null;
        File imgfile = new File(filepath);
        // A missing file returns null before any decoding.
        if (!imgfile.exists())
            return null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imgfile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // With null options the image is decoded at full size.
        if (options != null) {
            Rect outRect = createRect(reqWidth, reqHeight);
            int width = outRect.width();
            int height = outRect.height();
            // The larger requested side sets minSideLength and the requested area sets the pixel
            // cap, e.g. 200x100 gives 200 and 20000.
            options.inSampleSize = calculateSampleSize(options, width > height ? width : height,
                    width * height);
            // Must be reset, or options reused from decodeBounds would again yield no bitmap.
            options.inJustDecodeBounds = false; // do decode
        }

        bmp = BitmapFactory.decodeStream(fis, null, options);
        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bmp;
    }

    /**
     * Decode image file sampled down to the requested size
     * 
     * @param filepath
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeFile(String filepath, int reqWidth, int reqHeight) {
        if (filepath == null)
            return null;

        return decodeSampled(filepath, decodeBounds(filepath), reqWidth, reqHeight);
    }

    private static Rect createRect(int reqWidth, int reqHeight) {
        return new Rect(0, 0, reqWidth, reqHeight);
    }

    /**
     * Calculate sample size. Compute a sample size value based on a target
     * width and height.
     * 
     * @param options
     * @param minSideLength
     *            : Either the width or height we want the image to finally
     *            be.Set to -1 if this should not be taken into account
     * @param maxNumOfPixels
     *            : The total pixels of the final scaled bitmap.Set to -1
     *            if this should not be taken into account
     * @return
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int minSideLength,
            int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        // Up to 8 rounds up to a power of two (3 to 4, 5 to 8); above 8 rounds up to a multiple of
        // 8 (9 to 16, 25 to 32).
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength,
            int maxNumOfPixels) {
        int initialSize;
        double w = options.outWidth;
        double h = options.outHeight;

        if (maxNumOfPixels == -1) {
            initialSize = 1;
        } else {
            // Factor needed to fit the pixel cap. For example, 4000x3000 capped at 20000 pixels
            // gives ceil(sqrt(600)) = 25.
            initialSize = (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        }

        int lowerBound;
        if (minSideLength == -1) {
            lowerBound = 128;
        } else {
            // Factor that keeps the shorter side at least minSideLength. For example, 4000x3000
            // with 200 gives min(20, 15) = 15.
            lowerBound = (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        }

        // The larger factor wins; with the numbers above 25 is returned, which the caller rounds
        // to 32. A -1 argument drops that limit.
        if (lowerBound < initialSize) {
            return initialSize;
        }

        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        } else if (minSideLength == -1) {
            return initialSize;
        } else {
            return lowerBound;
        }
    }

}
