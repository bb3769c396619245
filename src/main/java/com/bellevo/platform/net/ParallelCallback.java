/*
 * Callback contract for one request: start, success with data, thrown exception, server-reported
 * failure with code and message, and completion.
 */
package com.bellevo.platform.net;

public interface ParallelCallback<T> {

    void onStart();

    void onSuccess(T data);

    void onError(Exception exception);

    void onFailure(int code, String msg);

    void onComplete();

}
