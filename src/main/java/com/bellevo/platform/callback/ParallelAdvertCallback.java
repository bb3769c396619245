package com.bellevo.platform.callback;

/**
 * 广告回调接口
 */
public interface ParallelAdvertCallback {
}
