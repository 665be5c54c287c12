package com.gm.login.auth;

/** Callback receiving a string on success or on error */
public interface InputCallback {
    /**
     * The same String parameter carries either the result or the error text.
     */
    public void onSuccess(String arg);
    public void onError(String arg);
}
