package com.gm.login.event;

public class EmptyEvents {
    /**
     * Static nested events without fields; only the event type carries meaning.
     */
    public static class EmptyEventA {
    }

    public static class EmptyEventB {
    }
}
