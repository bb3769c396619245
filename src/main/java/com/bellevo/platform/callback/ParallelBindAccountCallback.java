/*
 * Receives the outcome of account binding: the bound user, or a code and message.
 */
package com.bellevo.platform.callback;

import com.bellevo.platform.entity.ParallelUser;

public interface ParallelBindAccountCallback {
    void onParallelBindSuccess(ParallelUser user);

    void onParallelBindFailed(int code, String msg);
}
