// Stand-in for the AMap location SDK support layer's OnHandleMessage (a handler's message callback).
package com.amap.location.support.handler;

public interface OnHandleMessage {
    void handleMessage(int what, int arg1, int arg2, Object obj);
}
