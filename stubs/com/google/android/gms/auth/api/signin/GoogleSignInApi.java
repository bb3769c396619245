// Stand-in for Google sign-in's result reader (Google sign-in, not rebuilt).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    /** Reads the sign-in screen's answer (see SignInScreen); no data gives no result, as Google's does. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        int code = data.getIntExtra(SignInScreen.EXTRA_STATUS, SignInScreen.SIGN_IN_CANCELLED);
        if (code != 0 || data.getStringExtra(SignInScreen.EXTRA_ID) == null) {
            int failure = code != 0 ? code : SignInScreen.SIGN_IN_CANCELLED;
            return new GoogleSignInResult(new Status(failure, "sign-in not completed"), null);
        }
        GoogleSignInAccount account = new GoogleSignInAccount(
                data.getStringExtra(SignInScreen.EXTRA_ID),
                data.getStringExtra(SignInScreen.EXTRA_EMAIL),
                data.getStringExtra(SignInScreen.EXTRA_NAME),
                data.getStringExtra(SignInScreen.EXTRA_ID_TOKEN));
        return new GoogleSignInResult(new Status(0, "SUCCESS"), account);
    }
}
