// Stand-in for the AMap location SDK support layer's OnLooperPrepared (a handler thread's looper is ready).
package com.amap.location.support.handler;

public interface OnLooperPrepared {
    void onAmapLooperPrepared(AmapLooper looper);
}
