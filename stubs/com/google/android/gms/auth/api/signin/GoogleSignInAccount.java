// Stand-in for a signed-in Google account (Google sign-in, not rebuilt).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String displayName;
    private final String idToken;

    GoogleSignInAccount(String id, String email, String displayName, String idToken) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The stand-in accounts have no photo. */
    public Uri getPhotoUrl() {
        return null;
    }

    /** Null unless the options asked for an id token. */
    public String getIdToken() {
        return idToken;
    }

    public Set<String> getGrantedScopes() {
        Set<String> scopes = new LinkedHashSet<>();
        scopes.add("openid");
        scopes.add("profile");
        if (email != null) {
            scopes.add("email");
        }
        return scopes;
    }
}
