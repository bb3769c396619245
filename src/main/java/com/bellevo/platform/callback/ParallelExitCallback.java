/*
 * Single-method listener invoked when the game exits.
 */
package com.bellevo.platform.callback;

public interface ParallelExitCallback {
    void onGameExit();
}
