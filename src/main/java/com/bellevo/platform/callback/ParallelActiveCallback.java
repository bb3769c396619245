/*
 * Reports an activation outcome: success, failure with a message, or not required.
 */
package com.bellevo.platform.callback;

/**
 * 激活服务的回调接口
 */
public interface ParallelActiveCallback {

    void onActiveSuccess();

    void onActiveFailure(String message);

    void onNoNeedActive();
}
