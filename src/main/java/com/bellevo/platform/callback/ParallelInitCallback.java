/*
 * Reports initialization as success, or as failure with a code and message.
 */
package com.bellevo.platform.callback;

public interface ParallelInitCallback {
    void onParallelInitSuccess();

    void onParallelInitFailed(int code, String message);
}
