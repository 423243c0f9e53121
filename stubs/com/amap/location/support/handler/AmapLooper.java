// Stand-in for the AMap location SDK support layer's AmapLooper (a looper the app wraps); the app implements it.
package com.amap.location.support.handler;

public interface AmapLooper {
    void quit();

    void quitSafely();

    boolean isQuit();

    Object getAndroidLooperObject();
}
