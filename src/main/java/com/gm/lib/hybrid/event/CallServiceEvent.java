/*
 * Marker event with no payload that CallServiceHandler posts on the default EventBus.
 */
package com.gm.lib.hybrid.event;

public class CallServiceEvent {
    public CallServiceEvent(){

    }
}
