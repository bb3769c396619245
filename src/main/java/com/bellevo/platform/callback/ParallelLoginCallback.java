/*
 * Receives a login result: the logged-in user, or a failure code and message.
 */
package com.bellevo.platform.callback;

import com.bellevo.platform.entity.ParallelUser;

public interface ParallelLoginCallback {

    void onParallelLoginSuccess(ParallelUser parallelUser);

    void onParallelLoginFailed(int code, String message);
}
