/*
 * Single-method listener invoked when the current account is logged out.
 */
package com.bellevo.platform.callback;

public interface ParallelAccountCallback {
    void onParallelAccountLogout();
}
