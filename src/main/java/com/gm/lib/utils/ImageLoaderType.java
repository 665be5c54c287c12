/*
 * Kinds of image source; of these, only FILE changes a URL in ImageLoader.resolveUrl.
 */
package com.gm.lib.utils;

public enum ImageLoaderType {
    FILE,
    HTTP,
    CONTENT,
    ASSETS,
    DRAWABLE
}
