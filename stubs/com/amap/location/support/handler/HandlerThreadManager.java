// Stand-in for the AMap location SDK support layer's HandlerThreadManager (makes loopers, threads and handlers); the app implements it.
package com.amap.location.support.handler;

public interface HandlerThreadManager {
    AmapLooper getMainAmapLooper();

    Object getMainLooperObject();

    AmapLooper getMyAmapLooper();

    Object getMyLooperObject();

    AmapHandlerThread createHandlerThread(String name, int priority, OnLooperPrepared callback);

    AmapHandler createHandler(AmapLooper looper, OnHandleMessage handleMessage);

    AmapHandler createHandlerBySystemLooper(Object looper, OnHandleMessage handleMessage);
}
