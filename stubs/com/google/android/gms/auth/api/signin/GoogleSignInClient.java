// Stand-in for Google sign-in's client (Google sign-in, not rebuilt). Its sign-in intent opens the
// sign-in screen, which is answered by whoever plays the user: see SignInScreen.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(SignInScreen.ACTION);
        intent.putExtra(SignInScreen.EXTRA_SERVER_CLIENT_ID, options.serverClientId);
        intent.putExtra(SignInScreen.EXTRA_REQUEST_EMAIL, options.requestEmail);
        return intent;
    }

    /** Signing out of the stand-in always completes. */
    public Task<Void> signOut() {
        return new Task<>(null);
    }
}
