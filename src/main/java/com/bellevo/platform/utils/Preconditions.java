/*
 * Small null and emptiness tests, plus a check that a colour string parses, each returning a
 * boolean instead of throwing.
 */
package com.bellevo.platform.utils;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.Collection;

public class Preconditions {

    private Preconditions() {
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean nonNull(Object object) {
        return object != null;
    }

    /**
     * A null array counts as empty, so callers need no separate null check.
     */
    public static boolean isNullOrEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean nonNullAndNonEmpty(Collection<?> collection) {
        return !isNullOrEmpty(collection);
    }

    /**
     * True for a colour Color.parseColor accepts, e.g. "#FF0000", "#80FF0000" or "red".
     */
    public static boolean isColorValid(String color) {
        // Checked first because the catch below covers only IllegalArgumentException, so null and
        // "" are answered here.
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        try {
            Color.parseColor(color);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
