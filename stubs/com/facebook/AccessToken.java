// Stand-in for the Facebook SDK's AccessToken (not served here): the token string carries the
// stand-in account ("EAA" + base64url JSON of id, name and email), from which GraphRequest answers.
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {

    private final String token;
    private final Set<String> permissions;

    /**
     * The SDK's AccessToken constructor also takes the application id, the user id and more; this
     * stub takes only the token and the permissions.
     */
    public AccessToken(String accessToken, Collection<String> permissions) {
        this.token = accessToken;
        this.permissions = Collections.unmodifiableSet(new HashSet<>(permissions));
    }

    public String getToken() {
        return token;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
