/*
 * Declares one empty static event class, MarkerEvent, carrying no data.
 */
package com.gm.login.event;

public class MarkerEvents {
    public static class MarkerEvent {
    }
}
