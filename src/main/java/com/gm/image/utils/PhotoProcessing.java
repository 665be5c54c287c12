package com.gm.image.utils;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.Matrix;

import com.gm.image.R;

/**
 * Photo filters and edit actions for the image editors. The filter library these names come from
 * is native code that nothing here can load, so the filters are done in plain Java with colour
 * matrices that approximate each look; the edit actions (flip, rotate) are exact.
 */
public class PhotoProcessing {

    /** Names of the filters, in the order of {@link #applyFilter}'s index. */
    public static final int[] filterNames = {
            R.string.filter_original,
            R.string.filter_instafix,
            R.string.filter_ansel,
            R.string.filter_testino,
            R.string.filter_xpro,
            R.string.filter_retro,
            R.string.filter_bw,
            R.string.filter_sepia,
            R.string.filter_cyano,
            R.string.filter_georgia,
            R.string.filter_sahara,
            R.string.filter_hdr
    };

    /**
     * A filtered copy of the bitmap; index 0 (original) or an unknown index gives the bitmap back
     * unchanged.
     */
    public static Bitmap applyFilter(Bitmap bitmap, int index) {
        if (bitmap == null) {
            return null;
        }
        ColorMatrix cm = filterMatrix(index);
        if (cm == null) {
            return bitmap;
        }
        // the colour matrix applied pixel by pixel in plain Java
        float[] m = cm.getArray();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            float a = c >>> 24, r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            px[i] = channel(m, 15, r, g, b, a) << 24 | channel(m, 0, r, g, b, a) << 16
                    | channel(m, 5, r, g, b, a) << 8 | channel(m, 10, r, g, b, a);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static int channel(float[] m, int row, float r, float g, float b, float a) {
        float v = m[row] * r + m[row + 1] * g + m[row + 2] * b + m[row + 3] * a + m[row + 4];
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }

    private static ColorMatrix filterMatrix(int index) {
        ColorMatrix cm = new ColorMatrix();
        switch (index) {
            case 1: // instafix: a little more contrast and colour
                cm.set(contrast(1.15f, 0f));
                cm.postConcat(saturation(1.2f));
                break;
            case 2: // ansel: high-contrast black and white
                cm.setSaturation(0f);
                cm.postConcat(contrast(1.4f, 0f));
                break;
            case 3: // testino: warm and saturated
                cm.set(saturation(1.4f));
                cm.postConcat(scale(1.1f, 1.0f, 0.85f));
                break;
            case 4: // x-pro: cross-processed, yellow-green highlights
                cm.set(contrast(1.3f, 0f));
                cm.postConcat(scale(1.05f, 1.1f, 0.8f));
                break;
            case 5: // retro: faded and warm
                cm.set(contrast(0.8f, 20f));
                cm.postConcat(scale(1.1f, 1.0f, 0.8f));
                break;
            case 6: // black and white
                cm.setSaturation(0f);
                break;
            case 7: // sepia
                cm.setSaturation(0f);
                cm.postConcat(scale(1.07f, 0.74f, 0.43f));
                break;
            case 8: // cyanotype
                cm.setSaturation(0f);
                cm.postConcat(scale(0.6f, 0.9f, 1.2f));
                break;
            case 9: // georgia: soft and bright
                cm.set(contrast(0.9f, 15f));
                cm.postConcat(scale(1.05f, 1.0f, 0.95f));
                break;
            case 10: // sahara: dusty, low saturation, warm
                cm.set(saturation(0.6f));
                cm.postConcat(scale(1.1f, 1.0f, 0.85f));
                break;
            case 11: // hdr-like: strong contrast and colour
                cm.set(contrast(1.35f, 0f));
                cm.postConcat(saturation(1.5f));
                break;
            default:
                return null;
        }
        return cm;
    }

    private static ColorMatrix contrast(float c, float offset) {
        float t = (1f - c) * 128f + offset;
        return new ColorMatrix(new float[]{
                c, 0, 0, 0, t,
                0, c, 0, 0, t,
                0, 0, c, 0, t,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix saturation(float s) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(s);
        return cm;
    }

    private static ColorMatrix scale(float r, float g, float b) {
        ColorMatrix cm = new ColorMatrix();
        cm.setScale(r, g, b, 1f);
        return cm;
    }

    /**
     * Edit actions: 0 flips horizontally, 1 rotates 90 degrees right, 2 rotates 90 degrees left,
     * 3 rotates 180 degrees. Other values give the bitmap back.
     */
    public static Bitmap transform(Bitmap bitmap, int action) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        switch (action) {
            case 0:
                matrix.postScale(-1f, 1f);
                break;
            case 1:
                matrix.postRotate(90);
                break;
            case 2:
                matrix.postRotate(-90);
                break;
            case 3:
                matrix.postRotate(180);
                break;
            default:
                return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The bitmap turned by the given degrees; 0 (or a null bitmap) gives it back as it is. */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A mutable ARGB_8888 copy of an immutable bitmap; a mutable one is returned as it is. */
    public static Bitmap toMutable(Bitmap bitmap) {
        if (bitmap == null || bitmap.isMutable()) {
            return bitmap;
        }
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmap.recycle();
        return copy;
    }
}
