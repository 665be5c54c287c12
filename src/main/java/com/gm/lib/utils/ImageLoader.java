package com.gm.lib.utils;

import android.widget.ImageView;

import com.gm.b.util.ResourceUtil;
import com.gm.lib.R;
import com.gm.lib.views.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.c_2;
import com.nostra13.universalimageloader.core.d_2;

import java.io.File;

/**
 * This class used for cache and display image asynchronously
 */
public class ImageLoader {
    /**
     * This shared loader instance is used by every display and cache method here.
     */
    protected static d_2 imageLoader = d_2.a();
    private static c_2 defaultOptions = new c_2.a()
            .b(true)
            .c(true)
            .a(R.drawable.img_loading)
            .e(true)
            .c(R.drawable.img_loading)
            .d(R.drawable.img_loading)
            .a();

    public static void display(String url, ImageView imageView, int drawableResId) {
        display(url, imageView, new c_2.a()
                .b(true)
                .c(true)
                .a(drawableResId)
                .e(true)
                .c(drawableResId)
                .d(drawableResId)
                .a());
    }

    public static void display(String url, ImageView imageView) {
        display(url, imageView, defaultOptions);
    }

    public static void display(String url, ImageView imageView, com.nostra13.universalimageloader.core.assist.c imageSize) {
        imageLoader.a(url, imageView, imageSize);
    }

    /**
     * Relative FILE paths become file URIs first; see resolveUrl.
     */
    public static void display(String url, ImageView imageView, ImageLoaderType imageLoaderType) {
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

    public static void display(String url, ImageView imageView, c_2 options) {
        // Passes a null listener.
        display(url, imageView, options, null);
    }

    public static void display(String url, ImageView imageView, c_2 options,
                               com.nostra13.universalimageloader.core.d.c imageLoadingListener) {
        imageLoader.a(url, imageView, options, imageLoadingListener);
    }

    public static void loadBitmap(String url, com.nostra13.universalimageloader.core.d.c imageLoadingListener) {
        imageLoader.a(url, (com.nostra13.universalimageloader.core.assist.c) null, defaultOptions,
                (com.nostra13.universalimageloader.core.d.a) imageLoadingListener);
    }

    public static File getCacheFile(String imageUri) {
        return imageLoader.c().a(imageUri);
    }

    public static void clearMemoryCache() {
        imageLoader.d();
    }

    public static void clearDiskCache() {
        imageLoader.b();
    }

    /**
     * The memory cache is cleared first and then the disk cache.
     */
    public static void clearCache() {
        clearMemoryCache();
        clearDiskCache();
    }

    private static c_2.a defaultOptionsBuilder() {
        return new c_2.a()
                .b(true)
                .c(true)
                .b(R.drawable.img_loading)
                .e(true)
                .a(R.drawable.img_loading)
                .c(R.drawable.img_loading)
                .d(R.drawable.img_loading);
    }


    public static void displayRounded(String url, ImageView imageView) {
        display(url, imageView,
                defaultOptionsBuilder()
                        .a(true)
                        .a(new CircleBitmapDisplayer())
                        .a());
    }

    public static void displayRoundedWithLoading(String url, ImageView imageView, int loadingDrawableRes) {
        display(url, imageView,
                defaultOptionsBuilder()
                        .b(loadingDrawableRes)
                        .a(loadingDrawableRes)
                        .c(loadingDrawableRes)
                        .d(loadingDrawableRes)
                        .e(true)
                        .a(true)
                        .a(new CircleBitmapDisplayer())
                        .a());
    }

    public static void displayRoundedWithColor(String url, ImageView imageView, int colorId) {
        // colorId goes to the same setters that take drawable resource IDs. The displayer adds a
        // white border of 5.
        display(url, imageView,
                defaultOptionsBuilder()
                        .b(colorId)
                        .a(colorId)
                        .c(colorId)
                        .d(colorId)
                        .e(true)
                        .a(true)
                        .a(new CircleBitmapDisplayer(ResourceUtil.getColor2(R.color.white), 5))
                        .a());
    }

}
