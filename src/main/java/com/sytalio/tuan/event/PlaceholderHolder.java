package com.sytalio.tuan.event;

/**
 * An address was saved or deleted; the address list reloads.
 */
public class PlaceholderHolder {
}
