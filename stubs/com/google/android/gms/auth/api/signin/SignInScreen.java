// Stand-in for Google's sign-in screen (Google sign-in, not rebuilt). The screen is started with
// the intent from GoogleSignInClient.getSignInIntent(); whoever plays the user (the example or a
// test) answers it by handing the Intent built here to the activity's onActivityResult with the
// same request code: pick(request, email) signs that account in, cancel() cancels.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class SignInScreen {
    public static final String ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    static final String EXTRA_REQUEST_EMAIL = "requestEmail";
    static final String EXTRA_STATUS = "statusCode";
    static final String EXTRA_ID = "id";
    static final String EXTRA_EMAIL = "email";
    static final String EXTRA_NAME = "displayName";
    static final String EXTRA_ID_TOKEN = "idToken";
    /** Status code of a sign-in the user cancelled. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private SignInScreen() {
    }

    /**
     * The screen's answer when the user picks the account with this email: the account id is
     * derived from the email; the id token ({"aud","sub","email"}) is issued to the server client
     * id the request asked for, if any.
     */
    public static Intent pick(Intent request, String email) {
        String id = accountId(email);
        Intent data = new Intent();
        data.putExtra(EXTRA_STATUS, 0);
        data.putExtra(EXTRA_ID, id);
        data.putExtra(EXTRA_NAME, email.contains("@") ? email.substring(0, email.indexOf('@')) : email);
        if (request.getBooleanExtra(EXTRA_REQUEST_EMAIL, false)) {
            data.putExtra(EXTRA_EMAIL, email);
        }
        String clientId = request.getStringExtra(EXTRA_SERVER_CLIENT_ID);
        if (clientId != null) {
            try {
                data.putExtra(EXTRA_ID_TOKEN, new JSONObject().put("aud", clientId).put("sub", id)
                        .put("email", email).toString());
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return data;
    }

    /** The screen's answer when the user backs out. */
    public static Intent cancel() {
        return new Intent().putExtra(EXTRA_STATUS, SIGN_IN_CANCELLED);
    }

    private static String accountId(String email) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(email.toLowerCase().getBytes(StandardCharsets.UTF_8));
            return "1" + new BigInteger(1, digest).mod(BigInteger.TEN.pow(20)).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
