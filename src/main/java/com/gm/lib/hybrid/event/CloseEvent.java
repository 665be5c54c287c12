/*
 * Marker event with no payload from CloseHandler; GMBaseWebViewActivity finishes when it receives
 * one.
 */
package com.gm.lib.hybrid.event;

public class CloseEvent {
    public CloseEvent(){

    }
}
