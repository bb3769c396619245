/*
 * Plugin contract: show its UI, and register a status listener.
 */
package com.bellevo.platform.plugin.bbs;

public interface KtPlayPlugin {

    void show();
    void onStatusChanged(KtPlayListener ktPlayListener);

}
