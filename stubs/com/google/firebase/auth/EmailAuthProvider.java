// Stand-in for Firebase Auth's EmailAuthProvider (not served here).
package com.google.firebase.auth;

import java.util.Locale;

public class EmailAuthProvider {

    public static AuthCredential getCredential(String email, String password) {
        // Emails name the same account whatever their case, as in Firebase.
        return new AuthCredential("password", email.toLowerCase(Locale.ROOT), password);
    }
}
