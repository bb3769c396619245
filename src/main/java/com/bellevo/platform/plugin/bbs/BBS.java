/*
 * Exposes a forum-style plugin whose single getter hands back a KtPlayPlugin.
 */
package com.bellevo.platform.plugin.bbs;

public interface BBS {

    KtPlayPlugin getKtPlay();

}
