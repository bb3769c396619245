/*
 * Shows a toast with a short or long duration. Both public methods pass through show, which skips
 * null or empty text.
 */
package com.bellevo.platform.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    public static void showShort(Context context, String text) {
        show(true, context, text);
    }

    public static void showLong(Context context, String text) {
        show(false, context, text);
    }

    /**
     * When isShort is true the toast uses LENGTH_SHORT, and otherwise LENGTH_LONG; it is created
     * and shown at once.
     */
    private static void show(final boolean isShort, final Context context, final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (isShort) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }

    }
}
