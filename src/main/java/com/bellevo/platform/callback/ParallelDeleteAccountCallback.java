/*
 * Reports account deletion as success, or as failure with a code and message.
 */
package com.bellevo.platform.callback;

public interface ParallelDeleteAccountCallback {
    void onParallelDeleteAccountSuccess();

    void onParallelDeleteAccountFailed(int code, String msg);
}
