/*
 * Holds an empty static Clicked type that carries no data and acts as a plain signal.
 */
package com.sytalio.tuan.event;

public class GrouponClickEvent {

    public static class Clicked {
    }
}
