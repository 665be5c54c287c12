/*
 * Three empty static types signalling that loading succeeded, failed, or failed on the network.
 */
package com.sytalio.tuan.event;

public class LoadingEvent {

    public static class doneSuccess {
    }
    public static class doneFail {
    }
    public static class doneNetFail{

    }
}
