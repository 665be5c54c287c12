package com.sytalio.tuan.event;

/**
 * Load results a list fragment reports to its activity: the shop goods list (LoadSuccessEvent,
 * ResultErrorEvent, NetErrorEvent) and the brand goods list (EmptyEventOne: loaded,
 * EmptyEventTwo: result error, EmptyEventThree: network error).
 */
public class EventTypes {

    public static class LoadSuccessEvent {
    }

    public static class ResultErrorEvent {
    }

    public static class NetErrorEvent {
    }

    public static class EmptyEventOne {
    }

    public static class EmptyEventTwo {
    }

    public static class EmptyEventThree {
    }
}
