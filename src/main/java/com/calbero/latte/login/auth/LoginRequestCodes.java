package com.calbero.latte.login.auth;

/**
 * Request code static data container
 */
public class LoginRequestCodes {
    /**
     * Sent to the target fragment as the result code when login succeeds.
     */
    public static int requestCode = 2001;
}
