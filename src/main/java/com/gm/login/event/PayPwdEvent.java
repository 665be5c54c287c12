package com.gm.login.event;

/** Pay-password events. */
public class PayPwdEvent {
    /** Posted once a new pay password is set; the forgot flow closes on it. */
    public static class SetSuccessEvent {
    }
}
