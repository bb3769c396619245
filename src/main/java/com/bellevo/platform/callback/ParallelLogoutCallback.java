/*
 * Reports logout as success, or as failure with a code and message.
 */
package com.bellevo.platform.callback;

public interface ParallelLogoutCallback {
    void onParallelLogoutSuccess();

    void onParallelLogoutFailed(int code, String message);
}
