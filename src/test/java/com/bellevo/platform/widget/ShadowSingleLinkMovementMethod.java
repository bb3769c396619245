package com.bellevo.platform.widget;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-only shadow: LinkMovementMethod.getInstance() gives one instance, as on Android. Robolectric's
 * own shadow gives a new one each call, which makes ClickableTextView.setText recurse while the
 * layout inflates.
 */
@Implements(LinkMovementMethod.class)
public class ShadowSingleLinkMovementMethod {

    private static MovementMethod instance;

    @Implementation
    protected static MovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkMovementMethod();
        }
        return instance;
    }
}
