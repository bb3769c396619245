package com.bellevo.platform.callback;

/**
 * 激励广告回调接口
 */
public interface ParallelAdRewardCallback {
    /**
     * 激励广告加载成功
     */
    void onParallelRewardedAdLoaded();

    /**
     * 激励广告加载失败，返回加载失败理由
     *
     * @param message 加载失败理由
     */
    void onParallelRewardedAdFailed(String message);

    /**
     * 激励广告向用户展示
     */
    void onParallelRewardedAdOpened();

    /**
     * 激励广告关闭
     */
    void onParallelRewardedAdClosed();

    /**
     * 激励广告触发的奖励
     */
    void onParallelAdRewarded();
}
