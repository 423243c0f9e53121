// Stand-in for the AMap location SDK support layer's IModule (a module the SDK starts and stops).
package com.amap.location.support.app;

public interface IModule {
    void init();

    void start();

    void stop();

    void release();

    boolean isRunning();
}
