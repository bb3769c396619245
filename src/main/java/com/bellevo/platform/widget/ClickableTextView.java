/*
 * Text view that builds a styled string piece by piece and then displays it with working clickable
 * regions. Callers chain appendSpan calls, with plain strings or Span descriptions, onto a builder
 * created at construction. They then call showSpans, which hands the whole builder to setText. The
 * setText override switches on link movement so that ClickSpan regions receive taps.
 */
package com.bellevo.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClickableTextView extends TextView {

    private SpannableStringBuilder spanBuilder;

    public ClickableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ClickableTextView(Context context) {
        this(context, null);
    }

    public ClickableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Runs on every setText, including the one the TextView constructor makes before init, so
        // it must not touch spanBuilder; the transparent highlight hides the tint a tapped link
        // would otherwise show.
        setHighlightColor(Color.TRANSPARENT);
        setMovementMethod(LinkMovementMethod.getInstance());
        super.setText(text, type);
    }

    public ClickableTextView appendSpan(Span span) {
        // A type matching none of the three branches appends nothing, not even the text.
        if (span.type == Span.Type.CLICKABLE) {
            appendSpan(span.content, new ClickSpan(span.content, span.onTextClickListener));
        } else if (span.type == Span.Type.FOREGROUND) {
            appendSpan(span.content, new ForegroundColorSpan(span.color));
        } else if (span.type == Span.Type.CLICKABLE_FOREGROUND) {
            appendClickAndForegroundSpan(span.content, new ClickSpan(span.content, span.onTextClickListener), new ForegroundColorSpan(span.color));
        }
        return this;
    }

    public ClickableTextView appendSpan(String text) {
        spanBuilder.append(text);
        return this;
    }

    public void showSpans() {
        setText(spanBuilder);
    }

    private void init() {
        spanBuilder = new SpannableStringBuilder();
    }

    /**
     * 追加带样式的文字
     *
     * @param spanText 追加的文字
     */
    private void appendSpan(String spanText, CharacterStyle spanStyle) {
        // The span covers exactly the newly appended text: with 6 characters already present,
        // appending "Terms" spans 6 to 11, and EXCLUSIVE_EXCLUSIVE keeps later appends from being
        // pulled into it.
        int start = this.spanBuilder.length();
        this.spanBuilder.append(spanText);
        this.spanBuilder.setSpan(spanStyle, start, this.spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void appendClickAndForegroundSpan(String spanText, CharacterStyle spanStyle, ForegroundColorSpan foregroundColorSpan) {
        int start = this.spanBuilder.length();
        this.spanBuilder.append(spanText);
        this.spanBuilder.setSpan(spanStyle, start, this.spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.spanBuilder.setSpan(foregroundColorSpan, start, this.spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 设置前景色
     *
     * @param spanStyle ForegroundColorSpan
     */
    private void setForegroundSpan(ForegroundColorSpan spanStyle) {
        int start = this.spanBuilder.length();
        this.spanBuilder.setSpan(spanStyle, start, this.spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
