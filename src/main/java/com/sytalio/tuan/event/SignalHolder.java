package com.sytalio.tuan.event;

/**
 * EmptySignal: a goods grid jumped back to its top; the shop screen opens its header again.
 */
public class SignalHolder {

    public static class EmptySignal {
    }
}
