/*
 * Decodes an image file at reduced resolution in two passes: the first reads only the stored width
 * and height, and a whole-number sample factor is derived from them; the second decodes the pixels
 * at that factor.
 */
package com.gm.image.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * bitmap解码工具
 *         
 */
public class BitmapDecoder {
	
	/**
	 * 根据指定显示的宽高计算相应的inSampleSize值并返回抽样后的bitmap
	 */
	public static  Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		// With this flag set, decodeFile fills outWidth and outHeight without allocating pixels,
		// so the size check is cheap.
		options.inJustDecodeBounds = true;
        
		BitmapFactory.decodeFile(path, options);
		// Calculate inSampleSize
		final int h = options.outHeight;
		final int w = options.outWidth;
		
		// The factor stays 1, meaning full resolution, when the image already fits within both
		// requested bounds.
		options.inSampleSize = 1;

		if (h > reqHeight || w > reqWidth) {
			final float hh = (float) h;
			final float ww = (float) w;
			final float hr = hh / (float) reqHeight;
			final float wr = ww / (float) reqWidth;
			// A wider-than-tall image uses the height ratio and any other image uses the width
			// ratio, each rounded to the nearest whole number; e.g. 4000x3000 with 1000x750
			// requested gives 3000/750 = 4.0, and floor(4.5) = 4.
			if (w > h) {
				options.inSampleSize = (int) Math.floor(hr + 0.5f);
			} else {
				options.inSampleSize = (int) Math.floor(wr + 0.5f);
			}
		}
		options.inJustDecodeBounds = false;
		Bitmap bmp = BitmapFactory.decodeFile(path, options);
		return bmp;
	}
}
