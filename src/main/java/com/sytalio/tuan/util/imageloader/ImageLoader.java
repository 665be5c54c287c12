package com.sytalio.tuan.util.imageloader;

import android.widget.ImageView;

/**
 * The older screens' image loader, on the app's loader (com.gm.lib.utils.ImageLoader).
 */
public class ImageLoader {

	private static final ImageLoader INSTANCE = new ImageLoader();

	public static ImageLoader getInstance() {
		return INSTANCE;
	}

	public void DisplayImage(String url, ImageView imageView) {
		com.gm.lib.utils.ImageLoader.display(url, imageView);
	}

	public void clearCache() {
		com.gm.lib.utils.ImageLoader.clearCache();
	}
}
