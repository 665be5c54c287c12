package com.gm.lib.utils;

import android.widget.ImageView;

import com.gm.b.util.ResourceUtil;
import com.gm.lib.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * This class used for cache and display image asynchronously
 */
public class ImageLoader {
    /**
     * Shared library singleton; every helper here, including the cache clears, works on it.
     */
    protected static com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    /**
     * Default options: cache in memory and on disk, honour EXIF orientation, and show img_loading
     * while loading, for an empty URI and on failure.
     */
    private static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.drawable.img_loading)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.img_loading)
            .showImageOnFail(R.drawable.img_loading)
            .build();

    /**
     * Same settings as defaultOptions, but with the caller's drawable for the loading, empty and
     * failed states; a new options object is built on every call.
     */
    public static void display(String url, ImageView imageView, int drawableResId) {
        display(url, imageView, new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(drawableResId)
                .considerExifParams(true)
                .showImageForEmptyUri(drawableResId)
                .showImageOnFail(drawableResId)
                .build());
    }

    public static void display(String url, ImageView imageView) {
        display(url, imageView, defaultOptions);
    }

    /**
     * Uses the library's own default options together with the given target size, not
     * defaultOptions.
     */
    public static void display(String url, ImageView imageView, ImageSize imageSize) {
        imageLoader.displayImage(url, imageView, imageSize);
    }

    public static void display(String url, ImageView imageView, ImageLoaderType imageLoaderType) {
        // Only the FILE type changes the URL; every other type, and null, passes it through as
        // given.
        display(resolveUrl(url, imageLoaderType), imageView, defaultOptions);
    }

    public static String resolveUrl(String url, ImageLoaderType imageLoaderType) {
        if (imageLoaderType == ImageLoaderType.FILE) {
            if (!url.startsWith("file://")) {
                if (url.startsWith("/")) {
                    url = "file://" + url;
                } else {
                    url = "file:///" + url;
                }
            }
        } else if (imageLoaderType == ImageLoaderType.HTTP) {

        }
        return url;
    }

    public static void display(String url, ImageView imageView, DisplayImageOptions options) {
        display(url, imageView, options, null);
    }

    public static void display(String url, ImageView imageView, DisplayImageOptions options,
                               SimpleImageLoadingListener imageLoadingListener) {
        // The listener may be null, which is what the three-argument overload passes.
        imageLoader.displayImage(url, imageView, options, imageLoadingListener);
    }

    public static void loadBitmap(String url, SimpleImageLoadingListener imageLoadingListener) {
        // Loads a bitmap with no view and no target size; the result arrives only through the
        // listener.
        imageLoader.loadImage(url, (ImageSize) null, defaultOptions,
                (ImageLoadingListener) imageLoadingListener);
    }

    public static File getCacheFile(String imageUri) {
        return imageLoader.getDiskCache().get(imageUri);
    }

    public static void clearMemoryCache() {
        imageLoader.clearMemoryCache();
    }

    public static void clearDiskCache() {
        imageLoader.clearDiskCache();
    }

    /**
     * Clears the memory cache first, then the disk cache.
     */
    public static void clearCache() {
        clearMemoryCache();
        clearDiskCache();
    }

    /**
     * Builder form of the default options, so callers can add a displayer or a view reset before
     * calling build.
     */
    private static DisplayImageOptions.Builder defaultOptionsBuilder() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.img_loading)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.img_loading)
                .showImageForEmptyUri(R.drawable.img_loading)
                .showImageOnFail(R.drawable.img_loading);
    }


    /**
     * Circular image; resetViewBeforeLoading clears the view before each load so a reused view
     * does not show its previous image.
     */
    public static void displayRounded(String url, ImageView imageView) {
        display(url, imageView,
                defaultOptionsBuilder()
                        .resetViewBeforeLoading(true)
                        .displayer(new CircleBitmapDisplayer())
                        .build());
    }

    /**
     * The later placeholder calls replace the img_loading ones from defaultOptionsBuilder, so this
     * resource shows while loading, for an empty URI and on failure.
     */
    public static void displayRoundedWithLoading(String url, ImageView imageView, int loadingDrawableRes) {
        display(url, imageView,
                defaultOptionsBuilder()
                        .showImageOnLoading(loadingDrawableRes)
                        .showImageOnLoading(loadingDrawableRes)
                        .showImageForEmptyUri(loadingDrawableRes)
                        .showImageOnFail(loadingDrawableRes)
                        .considerExifParams(true)
                        .resetViewBeforeLoading(true)
                        .displayer(new CircleBitmapDisplayer())
                        .build());
    }

    /**
     * colorId takes the place of img_loading for all three placeholder states, and the circle gets
     * a white stroke of width 5.
     */
    public static void displayRoundedWithColor(String url, ImageView imageView, int colorId) {
        display(url, imageView,
                defaultOptionsBuilder()
                        .showImageOnLoading(colorId)
                        .showImageOnLoading(colorId)
                        .showImageForEmptyUri(colorId)
                        .showImageOnFail(colorId)
                        .considerExifParams(true)
                        .resetViewBeforeLoading(true)
                        .displayer(new CircleBitmapDisplayer(ResourceUtil.getColor(R.color.white), 5))
                        .build());
    }

    /**
     * The following five methods are aliases: displayImage and loadImage use defaultOptions,
     * loadImageWithDefault takes a placeholder drawable, and both avatar methods use the circular
     * display.
     */
    public static void displayImage(String url, ImageView imageView) {
        display(url, imageView);
    }

    public static void loadImage(String url, ImageView imageView) {
        display(url, imageView);
    }

    public static void loadImageWithDefault(String url, ImageView imageView, int drawableResId) {
        display(url, imageView, drawableResId);
    }

    public static void loadAvatar(String url, ImageView imageView) {
        displayRounded(url, imageView);
    }

    public static void displayAvatar(String url, ImageView imageView) {
        displayRounded(url, imageView);
    }

    /**
     * Same result as resolveUrl.
     */
    public static String getUri(String url, ImageLoaderType imageLoaderType) {
        return resolveUrl(url, imageLoaderType);
    }
}
