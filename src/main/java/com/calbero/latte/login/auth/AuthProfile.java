/*
 * Holds the user data a provider collects at sign-in. It is Serializable, so it can be put in a
 * Bundle or Intent.
 */
package com.calbero.latte.login.auth;

import java.io.Serializable;

/**
 * Profile data from auth request
 */
public class AuthProfile implements Serializable {
    public String name;
    public String email;
    public String photoUrl;
    public String phone;
    public String provider;
    public String token;
    public String uid;

    public AuthProfile() {
    }

    /**
     * Sets only uid; every other field stays null.
     */
    public AuthProfile(String uid) {
        this.uid = uid;
    }
}
