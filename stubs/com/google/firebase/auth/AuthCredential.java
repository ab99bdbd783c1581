// Stand-in for Firebase Auth's AuthCredential (not served here): the provider, the account it
// names (token or email) and, for email accounts, the password.
package com.google.firebase.auth;

public class AuthCredential {

    final String provider;
    final String account;
    final String secret;

    AuthCredential(String provider, String account, String secret) {
        this.provider = provider;
        this.account = account;
        this.secret = secret;
    }
}
