/*
 * Stand-in for the Cocos2d-x engine's GL view (org.cocos2dx.lib.Cocos2dxGLSurfaceView). The engine
 * runs each queued event on its GL thread, where the native engine lives. Plain stand-in: there is
 * no GL thread and no native engine here, so an event runs at once on the calling thread and the
 * native method it reaches (UnsatisfiedLinkError) is recorded, not run. queued() counts the events.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxGLSurfaceView {

    private static final Cocos2dxGLSurfaceView instance = new Cocos2dxGLSurfaceView();
    private static int queued = 0;

    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }

    public void queueEvent(Runnable event) {
        synchronized (Cocos2dxGLSurfaceView.class) {
            queued++;
        }
        try {
            event.run();
        } catch (UnsatisfiedLinkError e) {
            Log.i("Cocos2dxGLSurfaceView", "GL event reached native " + e.getMessage());
        }
    }

    /** How many events have been queued for the GL thread so far. */
    public static synchronized int queued() {
        return queued;
    }
}
