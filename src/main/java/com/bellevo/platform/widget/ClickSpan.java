/*
 * Clickable text span that draws its run in black fake-bold with no underline and, on tap, hands
 * its own stored text to an optional listener.
 */
package com.bellevo.platform.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickSpan extends ClickableSpan {

    private final String text;
    private final OnTextClickListener listener;

    public ClickSpan(String text, OnTextClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setFakeBoldText(true);
        ds.setColor(Color.BLACK);
    }

    @Override
    public void onClick(View widget) {
        // Null or empty text makes the tap do nothing, so the listener never receives an empty
        // string.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (listener != null) {
            listener.onClickText(text);
        }
    }

    public interface OnTextClickListener {

        void onClickText(String text);
    }
}
