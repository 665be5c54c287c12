package com.gm.image.utils;

import android.media.ExifInterface;

import java.io.IOException;

/** Reads how far a photo file is turned, from its EXIF orientation tag. */
public class ExifUtils {

    /** 0, 90, 180 or 270; 0 when the file has no tag or can't be read. */
    public static int getRotation(String filePath) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
