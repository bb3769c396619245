/*
 * Holds one styled piece of text: its kind, content, color and optional tap listener. The static
 * factories and the two shorter constructors all pass through the four-argument constructor, which
 * leaves the unused color at 0 or the listener at null.
 */
package com.bellevo.platform.widget;

import android.graphics.Color;

public class Span {

    public static Span colorSpan(String s, int color) {
        return new Span(Type.FOREGROUND, s, color);
    }

    public static Span blackSpan(String s) {
        return colorSpan(s, Color.parseColor("#000000"));
    }

    public static Span clickSpan(String s, ClickSpan.OnTextClickListener onTextClickListener) {
        return new Span(Type.CLICKABLE, s, onTextClickListener);
    }

    public static Span clickForegroundSpan(String s, int color, ClickSpan.OnTextClickListener onTextClickListener) {
        return new Span(Type.CLICKABLE_FOREGROUND, s, color, onTextClickListener);
    }

    public enum Type {
        /**
         * Clickable
         */
        CLICKABLE,
        /**
         * Color
         */
        FOREGROUND,
        /**
         * CLICKABLE + ForegroundColor
         */
        CLICKABLE_FOREGROUND,
    }

    /**
     * These fields are package-private, so classes in this package read them directly; there are
     * no getters.
     */
    Type type;

    int color;
    String content;
    ClickSpan.OnTextClickListener onTextClickListener;

    /**
     * Used by clickSpan, where no color is given and the field stays 0.
     */
    public Span(Type type, String spanContent, ClickSpan.OnTextClickListener onTextClickListener) {
        this(type, spanContent, 0, onTextClickListener);
    }

    public Span(Type type, String spanContent, int color) {
        this(type, spanContent, color, null);
    }

    public Span(Type type, String spanContent, int color, ClickSpan.OnTextClickListener onTextClickListener) {
        this.type = type;
        this.content = spanContent;
        this.color = color;
        this.onTextClickListener = onTextClickListener;
    }
}
