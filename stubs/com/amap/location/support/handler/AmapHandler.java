// Stand-in for the AMap location SDK support layer's AmapHandler (a handler the app wraps); the app implements it.
package com.amap.location.support.handler;

public interface AmapHandler {
    boolean post(Runnable runnable);

    boolean postDelayed(Runnable runnable, long delay);

    void removeCallbacks(Runnable runnable);

    void removeCallbacks(Runnable runnable, Object token);

    void removeCallbacksAndMessages(Object token);

    void removeMessages(int what);

    boolean hasMessages(int what);

    boolean sendEmptyMessageDelayed(int what, long delay);

    boolean sendMessage(int what);

    boolean sendMessage(int what, int arg1, int arg2);

    boolean sendMessage(int what, Object obj);

    boolean sendMessage(int what, int arg1, int arg2, Object obj);

    boolean sendMessageDelayed(int what, int arg1, int arg2, Object obj, long delay);

    AmapLooper getLooper();

    Object getAndroidHandlerObject();
}
