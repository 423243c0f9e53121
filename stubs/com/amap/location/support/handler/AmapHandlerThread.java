// Stand-in for the AMap location SDK support layer's AmapHandlerThread (a thread with a looper); the app implements it.
package com.amap.location.support.handler;

public interface AmapHandlerThread {
    AmapLooper getAmapLooper();

    boolean quitThread();

    void start();
}
