/*
 * Wraps the Universal Image Loader singleton in static overloads that fill in missing options and
 * listeners. Overloads taking an ImageView end in displayImage, which puts the result in the view;
 * those without one call the loader's loadImage, which only hands the bitmap to the listener. Most
 * share mOptions, which caches in memory and on disk and shows img_loading while loading, for
 * empty URLs and on failure. The circle and custom-placeholder variants build fresh options per
 * call. The loader must be initialised before any of these run.
 */
package com.sytalio.lib.utils;

import android.widget.ImageView;

import com.gm.b.util.ResourceUtil;
import com.sytalio.lib.R;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载工具
 */
public class GMImageLoaderIUtil {

    /**
     * Fetched once when the class loads; every method routes through this instance.
     */
    protected static ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Default options shared by the overloads that take no options argument.
     */
    private static DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisc(true).showStubImage(R.drawable.img_loading)
            .showImageForEmptyUri(R.drawable.img_loading).showImageOnFail(R.drawable.img_loading)
            .build();

    public static void loadImage(String imageUrl, ImageView imageView,
            DisplayImageOptions options, SimpleImageLoadingListener simpleImageLoadingListener) {
        imageLoader.displayImage(imageUrl, imageView, options, simpleImageLoadingListener);
    }

    public static void clearAllCache() {
        clearDiscCache();
        clearMemoryCache();
    }

    public static void clearDiscCache() {
        imageLoader.clearDiscCache();
    }

    public static void clearMemoryCache() {
        imageLoader.clearMemoryCache();
    }

    public static void loadImage(String imageUrl,
            SimpleImageLoadingListener simpleImageLoadingListener) {
        // Null size and options leave both to the loader's configured defaults.
        imageLoader.loadImage(imageUrl, null, null, simpleImageLoadingListener);
    }

    public static void loadImage(String imageUrl, DisplayImageOptions options,
            SimpleImageLoadingListener simpleImageLoadingListener) {
        imageLoader.loadImage(imageUrl, null, options, simpleImageLoadingListener);
    }

    public static void loadImage(String imageUrl, ImageView imageView, DisplayImageOptions options) {
        loadImage(imageUrl, imageView, options, null);
    }

    public static void loadImage(String imageUrl, ImageView imageView,
            SimpleImageLoadingListener simpleImageLoadingListener) {
        loadImage(imageUrl, imageView, mOptions, simpleImageLoadingListener);
    }

    public static String getImageUrlByType(String imageUrl, ImageLoaderType type) {
        if (type == ImageLoaderType.FILE) {
            if (!imageUrl.startsWith("file://")) {
                if (imageUrl.startsWith("/")) {
                    imageUrl = "file://" + imageUrl;

                } else {
                    imageUrl = "file:///" + imageUrl;
                }
            }
        } else if (type == ImageLoaderType.HTTP) {
        }
        return imageUrl;
    }

    public static void loadImage(String imageUrl, ImageView imageView, ImageLoaderType type) {
        loadImage(getImageUrlByType(imageUrl, type), imageView, mOptions);
    }

    public static void loadImage(String imageUrl, ImageView imageView) {
        loadImage(imageUrl, imageView, mOptions);
    }

    /**
     * Builds new options per call so the given drawable replaces img_loading for the loading,
     * empty-URL and failure cases.
     */
    public static void loadImage(String imageUrl, ImageView imageView, int defaultImg) {
        loadImage(
                imageUrl,
                imageView,
                new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                        .showStubImage(defaultImg).showImageForEmptyUri(defaultImg)
                        .showImageOnFail(defaultImg).build());
    }

    public static void loadImage(String imageUrl, ImageSize imageSize,
            SimpleImageLoadingListener simpleImageLoadingListener) {
        imageLoader.loadImage(imageUrl, imageSize, mOptions, simpleImageLoadingListener);
    }

    /**
     * Corner radius 360 rounds the bitmap, so a square image up to 720 px across is drawn as a
     * circle. resetViewBeforeLoading clears the view first, so a reused view does not keep showing
     * its old picture.
     */
    public static void loadImageCircle(String imageUrl, ImageView imageView) {
        loadImage(
                imageUrl,
                imageView,
                getOptionsBuilder().resetViewBeforeLoading(true)
                        .displayer(new RoundedBitmapDisplayer(360)).build());
    }

    /**
     * Setting the placeholder again here replaces the img_loading defaults from getOptionsBuilder,
     * since later builder calls override earlier ones.
     */
    public static void loadImageCircle(String imageUrl, ImageView imageView, int defaultResId) {
        loadImage(
                imageUrl,
                imageView,
                getOptionsBuilder().showImageOnLoading(defaultResId).showStubImage(defaultResId)
                        .showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId)
                        .resetViewBeforeLoading(true).displayer(new RoundedBitmapDisplayer(360))
                        .build());
    }

    /**
     * Draws the image as a circle with a white stroke of width 5, using the same placeholder
     * overrides as loadImageCircle.
     */
    public static void loadImageCircleWithBorder(String imageUrl, ImageView imageView,
            int defaultResId) {
        loadImage(
                imageUrl,
                imageView,
                getOptionsBuilder().showImageOnLoading(defaultResId).showStubImage(defaultResId)
                        .showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId)
                        .resetViewBeforeLoading(true)
                        .displayer(new CircleBitmapDisplayer(ResourceUtil.getColor(R.color.white), 5))
                        .build());
    }

    /**
     * Base builder for per-call options, with the same caching and placeholders as mOptions plus
     * showImageOnLoading; callers chain further settings before build().
     */
    private static DisplayImageOptions.Builder getOptionsBuilder() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .showImageOnLoading(R.drawable.img_loading).showStubImage(R.drawable.img_loading)
                .showImageForEmptyUri(R.drawable.img_loading)
                .showImageOnFail(R.drawable.img_loading);
    }
}
