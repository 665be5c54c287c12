/*
 * Image source kinds that getImageUrlByType is asked to normalise.
 */
package com.sytalio.lib.utils;

public enum ImageLoaderType {
    FILE, HTTP, CONTENT, ASSETS, DRAWABLE
}
