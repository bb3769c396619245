// Stand-in for Google sign-in's client factory (Google sign-in, not rebuilt).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options == null ? GoogleSignInOptions.DEFAULT_SIGN_IN : options);
    }
}
