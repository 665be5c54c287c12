/*
 * One-method callback handing a user id and password to whoever implements it.
 */
package com.gm.login.auth;

/** Credential callback  */
public interface CredentialCallback {
    public void onCredentials(String uid, String password);
}
