package com.calbero.latte.login.auth;

/**
 * Credential data for a provider login
 */
public class AuthCredential {

    /**
     * Neither token is stored, so instances carry no data.
     */
    public AuthCredential(String accessToken, String idToken) {}
}
