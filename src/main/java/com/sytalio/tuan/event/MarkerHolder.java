package com.sytalio.tuan.event;

/**
 * EmptyMarkerItem: a groupon category was picked and a new groupon list opened; the list open
 * before it closes.
 */
public class MarkerHolder {

    public static class EmptyMarkerItem {
    }
}
