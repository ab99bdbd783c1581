/*
 * Reports a provider sign-in outcome to the requester as success, failure or error.
 */
package com.calbero.latte.login.auth;

/**
 * Callback for authentication result
 */
public interface AuthCallback {
    public void onAuthSuccess();
    public void onAuthFailure(AuthError error);
    public void onAuthError(AuthError error);
}
