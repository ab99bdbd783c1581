/*
 * Pairs a failure category with a free-text message for sign-in results.
 */
package com.calbero.latte.login.auth;

/**
 * Error response for authentication
 */
public class AuthError {
    public ResponseType type;
    public String message;

    public AuthError(ResponseType type, String message) {
        this.message = message;
        this.type = type;
    }

    @Override
    public String toString() {
        // Formats as "TYPE: message". A null type throws NullPointerException here, while a null
        // message prints as "null".
        return type.toString()+": "+message;
    }

    public enum ResponseType {
        WRONG_CREDENTIALS,
        PROVIDER_NOT_ENABLED,
        LOGIN_CANCELLED,
        MISC_PROVIDER_ERROR,
        INVALID_PROVIDER_APP_ID,
        INVALID_PROVIDER_APP_KEY,
        MISSING_PROVIDER_APP_ID,
        MISSING_PROVIDER_APP_KEY
    }
}
