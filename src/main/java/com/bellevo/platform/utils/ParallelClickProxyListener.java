package com.bellevo.platform.utils;

import android.view.View;

/**
 * Passes each click on to the wrapped listener.
 */
public class ParallelClickProxyListener implements View.OnClickListener {
    private final View.OnClickListener origin;

    public ParallelClickProxyListener(View.OnClickListener origin) {
        this.origin = origin;
    }

    @Override
    public void onClick(View v) {
        origin.onClick(v);
    }
}
