/*
 * Lets the login fragment tell its host activity that a user has authenticated.
 */
package com.calbero.latte.login;

public interface LoginCallback {
    void onAuthenticated();
}
