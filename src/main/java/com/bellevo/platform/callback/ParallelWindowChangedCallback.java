package com.bellevo.platform.callback;

import android.content.res.Configuration;

/**
 * Names and parameters match the Activity callbacks of the same names, and mode changes also pass
 * the new Configuration.
 */
public interface ParallelWindowChangedCallback {

    /**
     * 配置信息发生变化的回调
     * @param newConfig 配置信息
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     * Android多窗口变化的回调
     * @param isInMultiWindowMode 是否是多窗口模式
     * @param newConfig 配置信息
     */
    void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig);

    /**
     * Android画中画变化的回调
     * @param isInPictureInPictureMode 是否是画中画
     * @param newConfig 配置信息
     */
    void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig);
}
