/*
 * Reports a payment as succeeded with a message, failed with a code, or canceled.
 */
package com.bellevo.platform.callback;

/**
 * 支付结果回调
 */
public interface ParallelPayCallback {

    void onParallelPaySuccess(String message);

    void onParallelPayFailed(int code, String message);

    void onParallelPayCanceled();
}
