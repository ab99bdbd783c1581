// Stand-in for Firebase Auth (not served here): signs in on this device only, reaching no network.
// A user's uid is derived from the provider and the credential's account (a token, or an email), so
// the same credential always gets the same uid; email accounts are kept in memory and their
// password checked.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    /** Email accounts: email -> password. */
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.provider.equals("password") && !credential.secret.equals(passwords.get(credential.account))) {
            // Firebase fails these with FirebaseAuthInvalidCredentialsException or
            // FirebaseAuthInvalidUserException, while here both cases give
            // IllegalArgumentException.
            return Tasks.forException(new IllegalArgumentException(passwords.containsKey(credential.account)
                    ? "The password is invalid." : "There is no user record corresponding to this identifier."));
        }
        return signIn(credential);
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        AuthCredential credential = EmailAuthProvider.getCredential(email, password);
        if (passwords.containsKey(credential.account)) {
            // Firebase fails this with FirebaseAuthUserCollisionException, not
            // IllegalStateException.
            return Tasks.forException(new IllegalStateException("The email address is already in use by another account."));
        }
        // There is no strength check here, unlike Firebase, which rejects passwords shorter than
        // six characters.
        passwords.put(credential.account, password);
        return signIn(credential);
    }

    private Task<AuthResult> signIn(AuthCredential credential) {
        String account = credential.provider + ":" + credential.account;
        FirebaseUser user = new FirebaseUser(
                UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
        currentUser = user;
        return Tasks.forResult(() -> user);
    }
}
