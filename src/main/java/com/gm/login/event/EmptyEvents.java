package com.gm.login.event;

/**
 * Login-state events. Each login event extends the one above it, so one post of the most derived
 * type (EmptyEvents.LoginSuccessEvent) reaches every screen, whichever of the names it listens for:
 * RefreshEvent ← EmptyEventA ← EmptyEvents.LoginEvent ← LoginEvents.LoginEvent ← LoginEvents.Login
 * ← LoginEvents.LoginSuccess ← LoginEvents.LoginSuccessEvent ← EmptyEvents.LoginSuccessEvent, and
 * for logging out RefreshEvent ← EmptyEventB ← EmptyEvents.LogoutEvent ← LoginEvents.LogoutEvent
 * ← LoginEvents.Logout (EventBus delivers a post to the subscribers of its supertypes too).
 */
public class EmptyEvents {
    /**
     * Static nested events without fields; only the event type carries meaning.
     */
    public static class EmptyEventA extends RefreshEvent {
    }

    public static class EmptyEventB extends RefreshEvent {
    }

    /** The login state changed, either way. */
    public static class RefreshEvent {
    }

    public static class LoginEvent extends EmptyEventA {
    }

    public static class LogoutEvent extends EmptyEventB {
    }

    /** Posted when a login, a registration or a third-party bind has stored the user. */
    public static class LoginSuccessEvent extends LoginEvents.LoginSuccessEvent {
    }
}
