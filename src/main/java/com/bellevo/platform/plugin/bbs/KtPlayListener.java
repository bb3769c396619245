/*
 * Listener base class whose three callbacks do nothing unless a subclass overrides them.
 */
package com.bellevo.platform.plugin.bbs;

public abstract class KtPlayListener {

    // 播放开始
    public void onSoundStart() {
    }

    // 播放结束
    public void onSoundStop() {
    }

    // 有新的消息
    public void hasNews() {
    }

}
