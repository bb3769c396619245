package org.cocos2dx.lua.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.SignInScreen;

import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the user in front of the Google sign-in screen that the login command opened: picks the
 * named account, or backs out for "cancel".
 */
public final class GoogleUser {

    private GoogleUser() {
    }

    public static void answer(Activity game, String account) {
        ShadowActivity.IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
        if (screen == null || !SignInScreen.ACTION.equals(screen.intent.getAction())) {
            System.out.println("no sign-in screen is open");
            return;
        }
        Intent answer = "cancel".equals(account) ? SignInScreen.cancel() : SignInScreen.pick(screen.intent, account);
        int result = "cancel".equals(account) ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        shadowOf(game).receiveResult(screen.intent, result, answer);
    }
}
