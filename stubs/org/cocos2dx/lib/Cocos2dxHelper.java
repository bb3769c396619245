/*
 * Stand-in for the Cocos2d-x engine's helper (org.cocos2dx.lib.Cocos2dxHelper). The engine would
 * post the runnable to its GL thread, where Lua runs; with no engine here it runs at once on the
 * calling thread.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {

    public static void runOnGLThread(final Runnable runnable) {
        runnable.run();
    }
}
