package com.sytalio.tuan.event;

/**
 * EmptyMarker: the cart changed (goods added or edited); cart and goods detail reload its count.
 */
public class ContainerHolder {

    public static class EmptyMarker {
    }
}
